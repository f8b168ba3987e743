/*
 * Fills ScoreReportActivity's @Autowired field when ARouter injects it. inject casts the target to
 * the activity and asks ARouter for a ConsumeActivityApi. It also stores a SerializationService
 * lookup in its own field.
 */
package com.allalix.exam.report;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;

public class ScoreReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScoreReportActivity substitute = (ScoreReportActivity)target;
    substitute.mConsumeActivityApi = ARouter.getInstance().navigation(ConsumeActivityApi.class);
  }
}
