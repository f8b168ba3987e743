/*
 * Fills KnowledgeDetailActivity's @Autowired field: inject looks up a ConsumeActivityApi through
 * the ARouter singleton and assigns it to mConsumeActivityApi. It also fetches and stores a
 * SerializationService.
 */
package com.allalix.hfs.raise.practice.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;

public class KnowledgeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KnowledgeDetailActivity substitute = (KnowledgeDetailActivity)target;
    substitute.mConsumeActivityApi = ARouter.getInstance().navigation(ConsumeActivityApi.class);
  }
}
