package com.pelnevo.xiyuan_account.base;

import com.pelnevo.xiyuan_baby.base.BabyBaseActivity;

/**
 * Base of the account screens: the same layout hooks, ARouter injection and back animation as the
 * baby screens.
 */
public abstract class AccountBaseActivity extends BabyBaseActivity {
}
