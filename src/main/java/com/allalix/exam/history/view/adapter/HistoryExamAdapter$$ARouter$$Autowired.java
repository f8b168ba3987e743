/*
 * Fills HistoryExamAdapter's @Autowired mConsumeActivity field with the ConsumeActivityApi service
 * that ARouter resolves by class when ARouter's inject is called on an adapter.
 */
package com.allalix.exam.history.view.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;

public class HistoryExamAdapter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target passed in is not a HistoryExamAdapter.
    HistoryExamAdapter substitute = (HistoryExamAdapter)target;
    substitute.mConsumeActivity = ARouter.getInstance().navigation(ConsumeActivityApi.class);
  }
}
