/*
 * Holds a mutable list of shopping cart models in one event object, and that list can be replaced
 * later.
 */
package com.pelnevo.college

import com.pelnevo.college.model.ShoppingCartModel

class PayEvent(var shoppingCartModelList: ArrayList<ShoppingCartModel>)
