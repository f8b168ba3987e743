/*
 * Supplies ErrorSubjectAdapter's @Autowired dependency: inject casts the target to that adapter
 * and assigns it the ConsumeActivityApi service returned by ARouter navigation. It also fetches a
 * SerializationService into this object's own field.
 */
package com.allalix.exam.error.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;

public class ErrorSubjectAdapter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ErrorSubjectAdapter substitute = (ErrorSubjectAdapter)target;
    substitute.mConsumeActivityApi = ARouter.getInstance().navigation(ConsumeActivityApi.class);
  }
}
