/*
 * Supplies ViewPager pages, one per WrongSubject. Each page is inflated fresh in instantiateItem
 * and filled by a PageItemHolder with the exam count, unreviewed errors, weak-knowledge totals and
 * lock state. setSubjects sets the subject list and the lock entity together, and setWeakPoints
 * adds per-subject weak-point info matched by subject name. getItemPosition returns POSITION_NONE,
 * so each notifyDataSetChanged makes the pager destroy and rebuild every page. That rebuild is how
 * new data reaches pages, because a holder keeps the lockedDetail it was created with. Page clicks
 * come back through a Function3 callback into handleItemClick, which opens the practice web page,
 * the error-item list or the VIP flow.
 */
package com.allalix.exam.error.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.R;
import com.allalix.exam.error.ErrorLockStatusManager;
import com.allalix.exam.error.activity.ErrorItemListActivity;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.OpenVipUtil;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.room.student.impl.WrongSubjectImpl;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.SubjectIconUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;
import com.allalix.yxrequest.wrongItems.entity.ErrorLockedDetailEntity;
import com.allalix.yxrequest.wrongItems.entity.WrongSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class ErrorSubjectPagerAdapter extends PagerAdapter {

    /**
     * Starts as an empty list. setSubjects stores the caller's list reference itself, and on null
     * it clears whatever list is currently held, in place.
     */
    private List<WrongSubject> subjects = new ArrayList<>();
    private List<WeakKnowledgePointInfo> weakPoints = new ArrayList<>();

    private Context context;
    private ErrorLockedDetailEntity lockedDetail;
    private ErrorLockStatusManager.OnUnLockSubjectSuccessfullyListener unLockListener;


    public ErrorSubjectPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Pages are rebuilt only for a non-empty list. Otherwise the value is still stored, but pages
     * already built keep the weak-point text they were bound with.
     */
    public void setWeakPoints(List<WeakKnowledgePointInfo> weakPoints) {
        this.weakPoints = weakPoints;
        if (!ListUtils.isEmpty(this.weakPoints)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Page keys are always the PageItemHolder returned by instantiateItem; any other object
     * throws.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PageItemHolder) {
            container.removeView(((PageItemHolder) object).itemView);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Zero pages when the list is empty; getSubject bounds its positions by this same size.
     */
    @Override
    public int getCount() {
        return ListUtils.isEmpty(subjects) ? 0 : subjects.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        WrongSubject wrongSubject = getSubject(position);
        // An out-of-range position yields an empty title rather than throwing.
        return wrongSubject == null ? "" : wrongSubject.getSubject();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone forces a full rebuild on each notifyDataSetChanged, since
        // holders cannot be refreshed in place with new lock or weak-point data.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (object instanceof PageItemHolder) {
            // A view belongs to a key when it is that holder's inflated item view.
            return ((PageItemHolder) object).itemView == view;
        }

        throw new UnsupportedOperationException();
    }

    @Override
    public PageItemHolder instantiateItem(ViewGroup container, int position) {
        // The holder receives the current lockedDetail at construction. An out-of-range position
        // gives a null subject, and bind then leaves the page's views unset.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_error_subject, container, false);
        PageItemHolder holder = new PageItemHolder(view, lockedDetail, context);
        container.addView(holder.itemView);

        WrongSubject wrongSubject = getSubject(position);
        // The lambda implements the Kotlin Function3 type, so after forwarding the click it must
        // return Unit.INSTANCE.
        holder.bind(wrongSubject, (wrongSubject1, idViewId, isUnlockState) -> {
            handleItemClick(wrongSubject1, idViewId, isUnlockState);
            return Unit.INSTANCE;
        }, findWeakPoint(wrongSubject));

        return holder;
    }

    /**
     * Linear search by subject name; the first matching entry wins. A null result means the page
     * shows placeholder weak-point text.
     */
    private WeakKnowledgePointInfo findWeakPoint(WrongSubject wrongSubject) {
        if (wrongSubject == null || ListUtils.isEmpty(weakPoints)) {
            return null;
        }

        for (WeakKnowledgePointInfo info : weakPoints) {
            if (info.getSubject().equals(wrongSubject.getSubject())) {
                return info;
            }
        }
        return null;
    }

    public void setUnLockListener(ErrorLockStatusManager.OnUnLockSubjectSuccessfullyListener unLockListener) {
        this.unLockListener = unLockListener;
    }

    /**
     * The two flags decide the route. An unlocked, non-null subject opens the practice web page
     * when the tip button was tapped, or the error list for any other view id. Everything else,
     * including the null subject that locked pages send, opens the VIP flow, and only when the
     * context is a BaseActivity.
     */
    public void handleItemClick(WrongSubject wrongSubject, int idViewId, boolean isUnlockState) {
        if (wrongSubject != null && isUnlockState) {
            if (idViewId == R.id.tvTslx) {
                if (context != null) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", Constants.buildMobileWebUrl("practicePages/index/index"));
                    context.startActivity(intent);
                }
            } else {
                // The model flips to read only after markAsRead reports success; the following
                // notifyDataSetChanged then rebuilds all pages.
                if (!wrongSubject.isNewWrongRead() && WrongSubjectImpl.INSTANCE.markAsRead(wrongSubject.getSubject())) {
                    wrongSubject.setIsNewWrongRead(true);
                    notifyDataSetChanged();
                }
                UmengEvent.onEvent(context, "exam_ctb_Bxkrk");
                Intent intent = new Intent(context, ErrorItemListActivity.class);
                intent.putExtra("extra_subject_name", wrongSubject.getSubject());
                context.startActivity(intent);
            }

        } else if (context instanceof BaseActivity) {
            OpenVipUtil.openVip((BaseActivity) context, null, true);
        }
    }

    /**
     * Private, so lock data only changes together with the subject list in setSubjects, which then
     * triggers a single rebuild.
     */
    private void setLockedDetail(ErrorLockedDetailEntity lockedDetail) {
        this.lockedDetail = lockedDetail;

    }

    public void setSubjects(List<WrongSubject> subjects, ErrorLockedDetailEntity entity) {
        if (subjects != null) {
            this.subjects = subjects;
        } else {
            this.subjects.clear();
        }
        setLockedDetail(entity);
        notifyDataSetChanged();
    }

    private WrongSubject getSubject(int position) {
        // Any position outside the list, including negative ones, returns null.
        if (subjects == null || position < 0 || position >= subjects.size()) {
            return null;
        }
        return subjects.get(position);
    }

    /**
     * Holds one page's views and binds a subject into them. Each page is inflated fresh, so bind
     * never has to undo listeners or visibility left by an earlier subject.
     */
    static class PageItemHolder {


        private View itemView;
        private TextView subjectNameText;
        private TextView tipText;
        private TextView lookWrongText;
        private TextView weakNumText;
        private RelativeLayout examRateLayout;
        private ImageView subjectIcon;
        private ImageView vipIcon;
        private TextView accuracyText;
        private TextView wrongNumText;
        private TextView examTimeText;
        private TextView lookKnowledgeText;
        private RelativeLayout weakPointLayout;
        private WeakKnowledgePointInfo knowledgeInfo;
        private TextView practiceText;

        private View container;
        private Context context;
        /**
         * Captured at construction, so a later setSubjects reaches this page only through a
         * rebuild.
         */
        private ErrorLockedDetailEntity lockedDetail;

        public PageItemHolder(View itemView, ErrorLockedDetailEntity lockedDetail, Context context) {
            this.itemView = itemView;
            this.context = context;
            this.lockedDetail = lockedDetail;
            subjectIcon = itemView.findViewById(R.id.subject_icon_iv);
            vipIcon = itemView.findViewById(R.id.iv_vip_icon);
            lookKnowledgeText = itemView.findViewById(R.id.tvLookKnowlege);

            subjectNameText = itemView.findViewById(R.id.subject_name_tv);
            examTimeText = itemView.findViewById(R.id.tvExamTime);
            wrongNumText = itemView.findViewById(R.id.tvWrongNum);
            weakNumText = itemView.findViewById(R.id.tvWeakKnowlegeNum);
            accuracyText = itemView.findViewById(R.id.tvZgRate);

            examRateLayout = itemView.findViewById(R.id.rlKsZb);
            weakPointLayout = itemView.findViewById(R.id.rlBrZsd);
            practiceText = itemView.findViewById(R.id.tvLxjl);

            container = itemView.findViewById(R.id.mContainer);
            lookWrongText = itemView.findViewById(R.id.tvLookWrong);
            tipText = itemView.findViewById(R.id.tvTslx);

            // In the student client, the knowledge and practice buttons get r01 text on one
            // background, and the wrong-list and tip buttons get c01 text on another.
            if (HfsApp.getInstance().isStudentClient()) {
                int btnColor = ContextCompat.getColor(itemView.getContext(), R.color.r01);
                int textColor = ContextCompat.getColor(itemView.getContext(), R.color.c01);
                lookKnowledgeText.setBackground(itemView.getContext().getDrawable(R.drawable.shap_solid_r28_corner_100));
                lookKnowledgeText.setTextColor(btnColor);


                practiceText.setBackground(itemView.getContext().getDrawable(R.drawable.shap_solid_r28_corner_100));
                practiceText.setTextColor(btnColor);

                lookWrongText.setBackground(itemView.getContext().getDrawable(R.drawable.shap_solid_r25_corner_100));
                lookWrongText.setTextColor(textColor);

                tipText.setBackground(itemView.getContext().getDrawable(R.drawable.shap_solid_r25_corner_100));
                tipText.setTextColor(textColor);

            }
        }

        /**
         * The subject is always passed here; handleItemClick relies on the lock flag to choose
         * between the practice page and the VIP flow.
         */
        private void bindTipClick(boolean isUnlockState, WrongSubject wrongSubject, Function3<WrongSubject, Integer, Boolean, Unit> onItemClickListener) {

            tipText.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.invoke(wrongSubject, view.getId(), isUnlockState);
                }

            });
        }

        /**
         * A locked page shows the lock drawable at the end of the subject name, and an unlocked
         * page clears it. setBounds is needed because setCompoundDrawables draws with the
         * drawable's existing bounds, here set from 0,0 to its minimum width and height.
         */
        private void setLockIcon(boolean isUnlock) {
            Drawable drawable = null;
            if (!isUnlock) {
                drawable = context.getResources().getDrawable(R.drawable.wron_icon_suo);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }

            subjectNameText.setCompoundDrawables(null, null, drawable, null);
        }

        /**
         * A locked page sends a null subject, so handleItemClick opens the VIP flow.
         */
        private void bindWrongClick(boolean isUnlockState, WrongSubject wrongSubject, Function3<WrongSubject, Integer, Boolean, Unit> onItemClickListener) {
            lookWrongText.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.invoke(isUnlockState ? wrongSubject : null, view.getId(), isUnlockState);
                }

            });
        }

        /**
         * A null subject returns before any view is touched, leaving the layout defaults and no
         * listeners.
         */
        public void bind(WrongSubject wrongSubject, Function3<WrongSubject, Integer, Boolean, Unit> onItemClickListener, WeakKnowledgePointInfo weakPointInfo) {
            if (wrongSubject == null) {
                return;
            }
            knowledgeInfo = weakPointInfo;
            if (knowledgeInfo != null) {
                List knowledges;
                if (knowledgeInfo == null) {
                    knowledges = Collections.emptyList();
                } else {
                    knowledges = ListUtils.orEmpty(knowledgeInfo.getKnowledges());
                }

                // Number of entries in the info's knowledge list; an absent list counts as zero
                // through orEmpty.
                int knowledgeNum = knowledges.size();

                //计算分数
                weakNumText.setText("薄弱知识点：" + knowledgeNum + "个");

                // Scores are summed from 0 and rounded up before formatting: scores 2.5 and 3.2
                // sum to 5.7, and Math.ceil gives 6.0.
                float ceil = (float) ListUtils.fold(ListUtils.orEmpty(knowledgeInfo.getKnowledges()), (float) 0
                        , (pointInfo, sum) -> sum + pointInfo.getScore());
                accuracyText.setText("中高考占分：" + CommonUtils.formatNumber((float) Math.ceil(ceil)) + "分");

            } else {
                // Without matching info, both stats show a placeholder and the weak-point clicks
                // below do nothing.
                accuracyText.setText("中高考占分：暂无");
                weakNumText.setText("薄弱知识点：暂无");
            }


            // Shared by the weak-point row and its button. It routes to the weak-knowledge list
            // with this page's info, and is a no-op when there is none.
            View.OnClickListener clickListener = view -> {
                if (knowledgeInfo != null) {
                    ARouter.getInstance().build("/raise/WeakKnowledgeListActivity")
                            .withInt("EXTRA_KEY_TYPE", 3)
                            .withSerializable("EXTRA_KEY_KNOWLEDGE_INFO", knowledgeInfo).navigation();
                }

            };

            weakPointLayout.setOnClickListener(clickListener);
            lookKnowledgeText.setOnClickListener(clickListener);

            // Opens practice history with unfinished items shown, whatever the lock state.
            practiceText.setOnClickListener(view -> {
                ARouter.getInstance().build("/raise/IntelligentPracticeHistoryActivity").withBoolean("KEY_SHOW_UNFINISHED", true).navigation();
            });


            // An empty or absent exam list reads as 0 exams.
            examTimeText.setText("考试：" + (ListUtils.isEmpty(wrongSubject.getExamList()) ? 0 : wrongSubject.getExamList().size()) + "次");
            subjectNameText.setText(wrongSubject.getSubject());
            wrongNumText.setText("错题：" + wrongSubject.getNoReview() + "道");

            subjectIcon.setImageResource(SubjectIconUtils.getSubjectIcon(wrongSubject.getSubject(), false));

            // Members get the open state on every page, and the container click reports the
            // subject as unlocked.
            if (HfsCommonPref.isMember()) {
                //VIP标记
                setLockIcon(true);
                bindTipClick(true, wrongSubject, onItemClickListener);
                bindWrongClick(true, wrongSubject, onItemClickListener);
                subjectIcon.setImageResource(SubjectIconUtils.getSubjectIcon(wrongSubject.getSubject(), true));

                container.setOnClickListener(view -> {

                    if (onItemClickListener != null) {
                        onItemClickListener.invoke(wrongSubject, view.getId(), true);
                    }

                });
            } else {
                if (lockedDetail != null) {
                    HashMap<String, Boolean> subjectMap = lockedDetail.getSubject();
                    // A null or empty map counts as nothing unlocked; every click then reports a
                    // locked state and leads to the VIP flow.
                    if (subjectMap == null || subjectMap.size() == 0) {
                        setLockIcon(false);
                        bindTipClick(false, wrongSubject, onItemClickListener);
                        bindWrongClick(false, wrongSubject, onItemClickListener);
                        subjectIcon.setImageResource(SubjectIconUtils.getSubjectIcon(wrongSubject.getSubject(), false));
                        container.setOnClickListener(v -> {

                            if (onItemClickListener != null) {
                                onItemClickListener.invoke(null, v.getId(), false);
                            }

                        });
                    } else {
                        // Only subjects mapped to true are open; a missing key reads as null and
                        // is treated as locked.
                        if (Boolean.TRUE.equals(subjectMap.get(wrongSubject.getSubject()))) {//已解锁
                            setLockIcon(true);
                            bindTipClick(true, wrongSubject, onItemClickListener);
                            bindWrongClick(true, wrongSubject, onItemClickListener);
                            subjectIcon.setImageResource(SubjectIconUtils.getSubjectIcon(wrongSubject.getSubject(), true));
                            container.setOnClickListener(view -> {

                                if (onItemClickListener != null) {
                                    onItemClickListener.invoke(wrongSubject, view.getId(), true);
                                }

                            });
                        } else {
                            setLockIcon(false);
                            bindTipClick(false, wrongSubject, onItemClickListener);
                            bindWrongClick(false, wrongSubject, onItemClickListener);
                            subjectIcon.setImageResource(SubjectIconUtils.getSubjectIcon(wrongSubject.getSubject(), false));
                            container.setOnClickListener(view -> {

                                if (onItemClickListener != null) {
                                    onItemClickListener.invoke(null, view.getId(), false);
                                }


                            });
                        }
                    }
                } else {
                    // No lock data: the page shows as locked with a no-op container click, and the
                    // tip and wrong-list buttons get no listener.
                    subjectIcon.setImageResource(SubjectIconUtils.getSubjectIcon(wrongSubject.getSubject(), false));
                    setLockIcon(false);
                    container.setOnClickListener(view -> {
                    });
                }

            }

            // The VIP badge depends only on shielding.
            if (ShieldUtil.isShielded()) {
                vipIcon.setVisibility(View.GONE);
            } else {
                vipIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
