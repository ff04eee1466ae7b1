/*
 * Fills the autowired field of RecommendMoreActivity for ARouter. inject casts the target to that
 * activity, reads the "babyBean" Parcelable extra from its launching Intent and stores it in
 * currentBabyBean.
 */
package com.pelnevo.xiyuan_baby.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnevo.common.bean.BabyBean;

public class RecommendMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecommendMoreActivity substitute = (RecommendMoreActivity)target;
    substitute.currentBabyBean = substitute.getIntent().getParcelableExtra("babyBean");
  }
}
