/*
 * ARouter injector for PkOtherPresenter: inject looks up the ConsumeActivityApi service through
 * ARouter and assigns it to the presenter's package-visible field.
 */
package com.allalix.exam.scorepk.presenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;

public class PkOtherPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PkOtherPresenter, or the cast throws ClassCastException.
    PkOtherPresenter substitute = (PkOtherPresenter)target;
    substitute.mConsumeActivityApi = ARouter.getInstance().navigation(ConsumeActivityApi.class);
  }
}
