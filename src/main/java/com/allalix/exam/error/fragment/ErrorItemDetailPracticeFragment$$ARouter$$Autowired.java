/*
 * Fills this fragment's @Autowired field: inject casts its target to
 * ErrorItemDetailPracticeFragment and sets mConsumeActivity from ARouter's service lookup. It
 * looks up SerializationService first, and any other target type throws ClassCastException.
 */
package com.allalix.exam.error.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;

public class ErrorItemDetailPracticeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ErrorItemDetailPracticeFragment substitute = (ErrorItemDetailPracticeFragment)target;
    substitute.mConsumeActivity = ARouter.getInstance().navigation(ConsumeActivityApi.class);
  }
}
