/*
 * Fills the presenter's @Autowired API field from the router's service registry when ARouter
 * injection runs on a ClassCrossPresenter.
 */
package com.allalix.exam.classCross;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;

public class ClassCrossPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is fetched and stored, but only the API field is written to the
    // target.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ((ClassCrossPresenter) target).mConsumeActivityApi = ARouter.getInstance().navigation(ConsumeActivityApi.class);
  }
}
