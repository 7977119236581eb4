/*
 * Empty BaseActivity subclass that adds no members or behaviour of its own.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;

public class CopyOfRegisterActivity extends BaseActivity {
}
