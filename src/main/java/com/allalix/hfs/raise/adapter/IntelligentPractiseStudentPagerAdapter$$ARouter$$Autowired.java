/*
 * Fills the @Autowired field of an IntelligentPractiseStudentPagerAdapter; the adapter's
 * constructor runs it through ARouter.getInstance().inject(this).
 */
package com.allalix.hfs.raise.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;

public class IntelligentPractiseStudentPagerAdapter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be that adapter, or the cast throws; the ConsumeActivityApi provider is
    // resolved by interface type.
    IntelligentPractiseStudentPagerAdapter substitute = (IntelligentPractiseStudentPagerAdapter)target;
    substitute.mConsumeActivityApi = ARouter.getInstance().navigation(ConsumeActivityApi.class);
  }
}
