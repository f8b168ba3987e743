/*
 * Generated ARouter injector for PkDetailActivity: inject casts the target and fills its
 * @Autowired mConsumeActivityApi field with the ConsumeActivityApi service looked up through
 * ARouter navigation.
 */
package com.allalix.hfs.raise.timeline.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;

public class PkDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given anything other than a
    // PkDetailActivity.
    PkDetailActivity substitute = (PkDetailActivity)target;
    substitute.mConsumeActivityApi = ARouter.getInstance().navigation(ConsumeActivityApi.class);
  }
}
