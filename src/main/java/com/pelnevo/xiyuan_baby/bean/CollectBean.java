/*
 * An empty type with no fields or methods, so instances carry no data.
 */
package com.pelnevo.xiyuan_baby.bean;

public class CollectBean {
}
