/*
 * Reads the boolean "isFirst" intent extra into BabyManagePicActivity.isFirst through ARouter's
 * ISyringe injection.
 */
package com.pelnevo.xiyuan_account.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BabyManagePicActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BabyManagePicActivity substitute = (BabyManagePicActivity)target;
    // The field's current value is the fallback, so a missing extra leaves isFirst unchanged.
    substitute.isFirst = substitute.getIntent().getBooleanExtra("isFirst", substitute.isFirst);
  }
}
