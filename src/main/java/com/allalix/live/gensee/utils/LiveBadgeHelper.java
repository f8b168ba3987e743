/*
 * Compares two lists of live subjects by their newest modification time, and filters a list by a
 * grade label. hasNewerSubjects finds each list's newest time through getLatestModifyTime, which
 * sorts the given list in place, newest first. filterByGrade also drops priced items when
 * ShieldUtil.shouldHidePaidContent() is true.
 */
package com.allalix.live.gensee.utils;

import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveBadgeHelper {

    /**
     * A null old list counts as newer data and a null new list as not newer. Otherwise the result
     * is true only when the new list's newest time is strictly greater, so equal times give false.
     */
    public static boolean hasNewerSubjects(List<LiveSubjectInfo> oldList, List<LiveSubjectInfo> newList) {
        if (oldList == null) {
            return true;
        } else if (newList == null) {
            return false;
        } else {
            long oldModifyTime = getLatestModifyTime(oldList);
            long newModifyTime  = getLatestModifyTime(newList);
            return !(oldModifyTime >= newModifyTime);
        }
    }
    private static long getLatestModifyTime(List<LiveSubjectInfo> liveSubjectInfoList) {
        if (liveSubjectInfoList == null || liveSubjectInfoList.size() == 0) {
            // An empty or null list yields 0, so any positive time in the other list counts as
            // newer.
            return 0l;
        }
        // Sorting reorders the caller's list, which afterwards stays newest first, and index 0
        // then holds the largest time.
        Collections.sort(liveSubjectInfoList, new ComparatorImpl());
        return liveSubjectInfoList.get(0).getLastModifyTime();
    }

    static class ComparatorImpl implements Comparator<LiveSubjectInfo> {
        @Override
        public int compare(LiveSubjectInfo info1, LiveSubjectInfo info2) {
            // Returns 1 when info1 is older, so larger times sort first.
            return (info1.getLastModifyTime() == info2.getLastModifyTime() ? 0 :
                    (info1.getLastModifyTime() < info2.getLastModifyTime() ?
                            1 : -1));
        }
    }

    public static List<LiveSubjectInfo> filterByGrade(List<LiveSubjectInfo> liveSubjectInfoList,String mGrade) {
        List<LiveSubjectInfo> liveSubjectInfo = new ArrayList<LiveSubjectInfo>();
        // mGrade must not be null. "全部" keeps every item, or only items priced 0 or less when paid
        // content is hidden. In the unfiltered case the input list itself is returned, null
        // included.
        if (mGrade.equals("全部")) {
            if (ShieldUtil.shouldHidePaidContent()) {
                //分离出免费课程
                if (liveSubjectInfoList != null) {
                    for (LiveSubjectInfo info : liveSubjectInfoList) {
                        if (info.getPrice() <= 0) {
                            liveSubjectInfo.add(info);
                        }
                    }
                }
            } else {
                liveSubjectInfo = liveSubjectInfoList;
            }
        } else {
            if (liveSubjectInfoList != null) {
                for (LiveSubjectInfo info : liveSubjectInfoList) {
                    // 只保留免费课程
                    if (ShieldUtil.shouldHidePaidContent() && info.getPrice() > 0) {
                        continue;
                    }
                    // A label containing "初" or "高" selects that stage, and any other label keeps
                    // nothing; each item's grade must be non-null. The 全部 variant keeps items
                    // whose grade mentions the stage. A specific grade such as "初二" keeps items
                    // whose grade contains that label, "全部" or "初中", so an item graded "初一" is
                    // dropped.
                    if (mGrade.contains("初")) {
                        if (mGrade.contains("初中全部")) {
                            if (info.getGrade().contains("初")
                                    || info.getGrade().contains("全部")
                                    || info.getGrade().contains("初中")) {
                                liveSubjectInfo.add(info);
                            }
                        } else {
                            if (info.getGrade().contains(mGrade)
                                    || info.getGrade().contains("全部")
                                    || info.getGrade().contains("初中")) {
                                liveSubjectInfo.add(info);
                            }
                        }
                    } else if (mGrade.contains("高")) {
                        if (mGrade.contains("高中全部")) {
                            if (info.getGrade().contains("高")
                                    || info.getGrade().contains("全部")
                                    || info.getGrade().contains("高中")) {
                                liveSubjectInfo.add(info);
                            }
                        } else {
                            if (info.getGrade().contains(mGrade)
                                    || info.getGrade().contains("全部")
                                    || info.getGrade().contains("高中")) {
                                liveSubjectInfo.add(info);
                            }
                        }
                    }
                }
            }
        }
        return liveSubjectInfo;
    }



    public interface INotifyNoticeCallBack {
        void runLiveFragmentOnResume();
    }
}
