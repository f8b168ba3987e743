/*
 * Builds an AnswerEntity for submission from a QuestionsAndOriginal answer sheet and reports on
 * that sheet's state. Objective answers, subjective image blocks and optional-question (xuanzuo)
 * groups are read from the sheet, and images are split by upload status. Images with status 0 feed
 * the entity's file lists, while images with a nonzero status are gathered by
 * collectUploadedImages. updateUploadStatus copies statuses from a returned image list back into
 * the sheet, and createAnswerEntityWithImages runs it before createAnswerEntity so the new
 * statuses decide which keys are submitted. All static methods except addDefaultXuanzuo are
 * synchronized on the class, so they serialize with one another.
 */
package com.allalix.exam.line;

import android.text.TextUtils;
import android.util.SparseArray;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.online.entity.AnswerEntity;
import com.allalix.yxrequest.online.entity.CommonAnswerImage;
import com.allalix.yxrequest.online.entity.CommonOptions;
import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields; all data lives in the QuestionsAndOriginal and AnswerEntity objects passed in,
 * which several methods read and change in place.
 */
public class AnswerEntityUtil {

    /**
     * 根据answerInfo生成要提交的AnswerEntity
     */
    public static synchronized AnswerEntity createAnswerEntity(QuestionsAndOriginal answerInfo, String tid, String kaohao) {
        // A null sheet gives null rather than an empty entity, so callers must handle null.
        if (answerInfo == null) {
            return null;
        }
        // 每次生成AE对象，顺带更新下QuestionAndOriginal
        HfsCommonPref.saveQuestionsAndOriginal(tid, answerInfo);
        // The save runs before the entity is built, so the copy stored under tid matches the sheet
        // state this entity comes from, including statuses just written when reached through
        // createAnswerEntityWithImages.
        AnswerEntity answerEntity = new AnswerEntity();
        answerEntity.setHfsid(CommonSPCache.getHfsid());
        // The paper id is cut at its first "-", e.g. "123-4" is sent as "123".
        answerEntity.setPaperid(trimPaperId(answerInfo.getPaperId()));
        answerEntity.setKaohao(kaohao);
        answerEntity.setSchoolid(StudentInfoSPCache.getSchoolId());
        List<QuestionsAndOriginal.ZhuguantiBean> zhuguanti = answerInfo.getZhuguanti();
        List<QuestionsAndOriginal.KeguantiBean> keguanti = answerInfo.getKeguanti();

        // 客观题：没有作答的题目提交为"-"
        List<AnswerEntity.KeguantiBean> keguantis = new ArrayList<>();
        // Questions from all objective groups are flattened into one list in group order, e.g.
        // groups of 3 and 2 questions give 5 entries.
        if (!ListUtils.isEmpty(keguanti)) {
            for (int i = 0; i < keguanti.size(); i++) {
                QuestionsAndOriginal.KeguantiBean bean = keguanti.get(i);
                for (int j = 0; j < bean.getQuestions().size(); j++) {
                    QuestionsAndOriginal.KeguantiBean.QuestionsBean questionsBean = bean.getQuestions().get(j);
                    AnswerEntity.KeguantiBean juiKeguantiBen = new AnswerEntity.KeguantiBean();
                    // Null and empty answers both become "-", so every question yields exactly one
                    // entry.
                    if (TextUtils.isEmpty(questionsBean.getStuAns())) {
                        juiKeguantiBen.setAnswer("-");
                    } else {
                        juiKeguantiBen.setAnswer(questionsBean.getStuAns());
                    }
                    juiKeguantiBen.setKey(questionsBean.getKey());
                    keguantis.add(juiKeguantiBen);
                }
            }
        }
        answerEntity.setKeguanti(keguantis);
        List<AnswerEntity.ImagesBean> juiImagesBeen = new ArrayList<>();
        if (!ListUtils.isEmpty(zhuguanti)) {
            for (int i = 0; i < zhuguanti.size(); i++) {
                // Every subjective block gets an ImagesBean even when no key qualifies, in which
                // case its file list is empty.
                CommonAnswerImage bean = zhuguanti.get(i);
                AnswerEntity.ImagesBean juiImages = new AnswerEntity.ImagesBean();
                juiImages.setBlockid(bean.getBlockid());
                List<QuestionsAndOriginal.AnswerImage> answerImageList = bean.getAnswerImageList();
                List<String> keys = new ArrayList<>();
                for (int j = 0; j < answerImageList.size(); j++) {
                    QuestionsAndOriginal.AnswerImage answerImage = answerImageList.get(j);
                    // Only images not flagged isAdd, with upload status 0 and a non-empty key are
                    // submitted here; images with a nonzero status are handled by
                    // collectUploadedImages and mergeImages.
                    if (!answerImage.isAdd() && answerImage.getUploadStatus() == 0 && !TextUtils.isEmpty(answerImage.getKey())) {
                        keys.add(answerImage.getKey());
                    }
                }
                juiImages.setFiles(keys);
                juiImagesBeen.add(juiImages);
            }
        }
        answerEntity.setImages(juiImagesBeen);

        // Optional-question answers are built last from the same sheet; a sheet without groups
        // gives an empty list, not null.
        List<AnswerEntity.XzTiAnswer> xzTiAnswers = buildXzTiAnswers(answerInfo);
        answerEntity.setXuanzuo(xzTiAnswers);
        return answerEntity;
    }

    /**
     * Returns true when no image has upload status 0, which includes an empty list;
     * isAnswerComplete calls it once per subjective block.
     */
    private static synchronized boolean isAllUploaded(List<QuestionsAndOriginal.AnswerImage> answerImageList) {
        for (int i = 0; i < answerImageList.size(); i++) {
            if (answerImageList.get(i).getUploadStatus() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends one fixed optional group to qao: 2 allowed of 4 total, and six blocks with
     * consecutive ids from a fixed base, indexes 0 to 5 and names "70" to "75". It needs
     * getBlocks() and getXuanzuoGroups() to return mutable lists, and it takes no class lock.
     */
    public static void addDefaultXuanzuo(QuestionsAndOriginal qao) {
        QuestionsAndOriginal.XuanZuo xuanZuo = new QuestionsAndOriginal.XuanZuo();
        xuanZuo.setAllowed(2);
        xuanZuo.setTotal(4);
        xuanZuo.setXuanzuoid(7061309L);
        xuanZuo.setName("选做题3 (三选二) 1-3");
        for (int i = 0; i < 6; i++) {
            QuestionsAndOriginal.BlocksBean blocksBean = new QuestionsAndOriginal.BlocksBean();
            blocksBean.setBlockid(7061310 + i);
            blocksBean.setIndex(i);
            blocksBean.setName("" + (i + 70));
            xuanZuo.getBlocks().add(blocksBean);
        }
        qao.getXuanzuoGroups().add(xuanZuo);
    }

    /**
     * 收集上传状态不为0且key不为空的主观题图片，以及选做题里的此类图片
     */
    public static synchronized List<QuestionsAndOriginal.AnswerImage> collectUploadedImages(QuestionsAndOriginal qao) {
        // A null sheet gives null, while a sheet with nothing qualifying gives an empty list.
        if (qao == null) {
            return null;
        }
        List<QuestionsAndOriginal.AnswerImage> uploadedImages = new ArrayList<>();
        List<QuestionsAndOriginal.ZhuguantiBean> zhuguantiBeen = qao.getZhuguanti();
        if (!ListUtils.isEmpty(zhuguantiBeen)) {
            for (int i = 0; i < zhuguantiBeen.size(); i++) {
                List<QuestionsAndOriginal.AnswerImage> answerImageList = zhuguantiBeen.get(i).getAnswerImageList();
                if (!ListUtils.isEmpty(answerImageList)) {
                    for (int j = 0; j < answerImageList.size(); j++) {
                        // A key that is non-null but empty still qualifies here, and isAdd is not
                        // checked, unlike the status-0 test in createAnswerEntity.
                        if (answerImageList.get(j).getUploadStatus() != 0 &&
                                answerImageList.get(j).getKey() != null) {
                            uploadedImages.add(answerImageList.get(j));
                        }
                    }
                }
            }
        }
        // Optional-group images are appended after all subjective ones, so subjective images come
        // first in the result.
        List<QuestionsAndOriginal.AnswerImage> xzImages = collectXuanzuoImages(qao);
        uploadedImages.addAll(xzImages);
        return uploadedImages;
    }

    /**
     * Gathers images from every answer of every optional group that have a nonzero status, are not
     * isAdd and carry an identif. qao is dereferenced at once, so it must be non-null;
     * collectUploadedImages checks this before calling.
     */
    public static synchronized List<QuestionsAndOriginal.AnswerImage> collectXuanzuoImages(QuestionsAndOriginal qao) {
        List<QuestionsAndOriginal.AnswerImage> xzImages = new ArrayList<>();
        List<QuestionsAndOriginal.XuanZuo> xuanZuoList = qao.getXuanzuoGroups();
        if (!ListUtils.isEmpty(xuanZuoList)) {
            for (QuestionsAndOriginal.XuanZuo xuanZuo : xuanZuoList) {
                List<QuestionsAndOriginal.XzAnswer> xzAnswers = xuanZuo.getXzAnswers();
                for (QuestionsAndOriginal.XzAnswer xzAnswer : xzAnswers) {
                    for (QuestionsAndOriginal.AnswerImage answerImage : xzAnswer.getAnswerImageList()) {
                        if (answerImage.getUploadStatus() != 0
                                && !answerImage.isAdd() && answerImage.getIdentif() != null) {
                            xzImages.add(answerImage);
                        }
                    }
                }
            }
        }
        return xzImages;
    }

    /**
     * 答案是否已经填完
     */
    public static synchronized boolean isAnswerComplete(QuestionsAndOriginal qao) {
        // A null sheet counts as complete, the opposite default from hasAnyAnswer.
        if (qao == null) {
            return true;
        }

        List<QuestionsAndOriginal.ZhuguantiBean> zhuguantiBeen = qao.getZhuguanti();
        List<QuestionsAndOriginal.KeguantiBean> keguanti = qao.getKeguanti();
        if (!ListUtils.isEmpty(keguanti)) {
            for (int i = 0; i < keguanti.size(); i++) {
                QuestionsAndOriginal.KeguantiBean keguantiBean = keguanti.get(i);
                for (int j = 0; j < keguantiBean.getQuestions().size(); j++) {
                    QuestionsAndOriginal.KeguantiBean.QuestionsBean questionsBean = keguantiBean.getQuestions().get(j);
                    // Here "-" counts as unanswered, matching the placeholder createAnswerEntity
                    // writes for blank answers.
                    if (TextUtils.isEmpty(questionsBean.getStuAns()) || "-".equals(questionsBean.getStuAns())) {
                        return false;
                    }
                }
            }
        }
        if (!ListUtils.isEmpty(zhuguantiBeen)) {
            for (int i = 0; i < zhuguantiBeen.size(); i++) {
                List<QuestionsAndOriginal.AnswerImage> answerImageList = zhuguantiBeen.get(i).getAnswerImageList();
                // A subjective block fails when it has no images, when its only image has an empty
                // key, or when isAllUploaded finds no image with status 0. E.g. two images with
                // statuses 1 and 0 pass, and two with statuses 1 and 1 fail.
                if (ListUtils.isEmpty(answerImageList)) {
                    return false;
                }
                if (answerImageList.size() == 1 && TextUtils.isEmpty(answerImageList.get(0).getKey())) {
                    return false;
                }
                if (isAllUploaded(answerImageList)) {
                    return false;
                }
            }
        }
        // Reaching here means every objective question and subjective block passed; optional
        // groups are not examined.
        return true;
    }

    /**
     * 有答案吗
     */
    public static synchronized boolean hasAnyAnswer(QuestionsAndOriginal qao) {
        if (qao == null) {
            return false;
        }

        // Checks objective, then subjective, then optional answers, and returns on the first hit.
        List<QuestionsAndOriginal.KeguantiBean> keguanti = qao.getKeguanti();
        if (!ListUtils.isEmpty(keguanti)) {
            for (int i = 0; i < keguanti.size(); i++) {
                QuestionsAndOriginal.KeguantiBean keguantiBean = keguanti.get(i);
                for (int j = 0; j < keguantiBean.getQuestions().size(); j++) {
                    QuestionsAndOriginal.KeguantiBean.QuestionsBean questionsBean = keguantiBean.getQuestions().get(j);
                    // Any non-empty answer counts, including "-", unlike isAnswerComplete.
                    if (!TextUtils.isEmpty(questionsBean.getStuAns())) {
                        return true;
                    }
                }
            }
        }
        List<QuestionsAndOriginal.ZhuguantiBean> zhuguantiBeen = qao.getZhuguanti();
        if (!ListUtils.isEmpty(zhuguantiBeen)) {
            for (int i = 0; i < zhuguantiBeen.size(); i++) {
                List<QuestionsAndOriginal.AnswerImage> answerImageList = zhuguantiBeen.get(i).getAnswerImageList();
                if (answerImageList != null) {
                    // More than one image counts without checking keys; a single image counts only
                    // with a non-empty key, so a lone keyless image is treated as no answer.
                    if (answerImageList.size() > 1) {
                        return true;
                    } else if (answerImageList.size() == 1 && !TextUtils.isEmpty(answerImageList.get(0).getKey())) {
                        // 只有一张，但是key不等于空
                        return true;
                    }
                }
            }
        }

        List<QuestionsAndOriginal.XuanZuo> xuanzuoGroups = qao.getXuanzuoGroups();
        if (ListUtils.isEmpty(xuanzuoGroups)) {
            return false;
        } else {
            for (QuestionsAndOriginal.XuanZuo xuanZuo : xuanzuoGroups) {
                for (QuestionsAndOriginal.XzAnswer xzAnswer : xuanZuo.getXzAnswers()) {
                    for (QuestionsAndOriginal.AnswerImage answerImage: xzAnswer.getAnswerImageList()) {
                        // Optional images count whatever their upload status, as long as they are
                        // not isAdd and have an identif.
                        if (!answerImage.isAdd() && answerImage.getIdentif() != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 有上传状态不为0的图片吗
     */
    public static synchronized boolean hasUploadedAnswer(QuestionsAndOriginal qao) {
        // Uses the same tests as collectUploadedImages and collectXuanzuoImages but stops at the
        // first match, so for a non-null sheet it is true exactly when that collection would be
        // non-empty.
        if (qao == null) {
            return false;
        }
        List<QuestionsAndOriginal.ZhuguantiBean> zhuguantiBeen = qao.getZhuguanti();
        if (!ListUtils.isEmpty(zhuguantiBeen)) {
            for (int i = 0; i < zhuguantiBeen.size(); i++) {
                List<QuestionsAndOriginal.AnswerImage> answerImageList = zhuguantiBeen.get(i).getAnswerImageList();
                if (!ListUtils.isEmpty(answerImageList)) {
                    for (int j = 0; j < answerImageList.size(); j++) {
                        if (answerImageList.get(j).getUploadStatus() != 0 &&
                                answerImageList.get(j).getKey() != null) {
                            return true;
                        }
                    }
                }
            }
        }

        List<QuestionsAndOriginal.XuanZuo> xuanzuoGroups = qao.getXuanzuoGroups();
        if (ListUtils.isEmpty(xuanzuoGroups)) {
            return false;
        } else {
            for (QuestionsAndOriginal.XuanZuo xuanZuo : xuanzuoGroups) {
                for (QuestionsAndOriginal.XzAnswer xzAnswer : xuanZuo.getXzAnswers()) {
                    for (QuestionsAndOriginal.AnswerImage answerImage: xzAnswer.getAnswerImageList()) {
                        if (!answerImage.isAdd() && answerImage.getUploadStatus() != 0
                                && answerImage.getIdentif() != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Repeats the optional-group half of hasUploadedAnswer as an instance method, without the
     * class lock.
     */
    private boolean hasUploadedXzImage(QuestionsAndOriginal qao) {
        List<QuestionsAndOriginal.XuanZuo> xuanzuoGroups = qao.getXuanzuoGroups();
        if (ListUtils.isEmpty(xuanzuoGroups)) {
            return false;
        } else {
            for (QuestionsAndOriginal.XuanZuo xuanZuo : xuanzuoGroups) {
                for (QuestionsAndOriginal.XzAnswer xzAnswer : xuanZuo.getXzAnswers()) {
                    for (QuestionsAndOriginal.AnswerImage answerImage: xzAnswer.getAnswerImageList()) {
                        if (!answerImage.isAdd() && answerImage.getUploadStatus() != 0
                                && answerImage.getIdentif() != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps the part before the first "-": "123-4" gives "123" and "-4" gives "". The length check
     * matters because split drops trailing empty strings, so "-" splits into an empty array and is
     * returned unchanged. Null and empty input are returned as they are.
     */
    private static synchronized String trimPaperId(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return sid;
        }
        if (sid.contains("-")) {
            String[] subs = sid.split("-");
            if (subs.length > 0) {
                return subs[0];
            }
        }
        return sid;
    }

    /**
     * Maps each block id to its block; a repeated id keeps the later block. SparseArray keeps its
     * keys in ascending order, which fixes the order buildXzTiAnswers relies on when it calls
     * valueAt.
     */
    private static synchronized SparseArray<QuestionsAndOriginal.BlocksBean> indexBlocksById(List<QuestionsAndOriginal.BlocksBean> blocks) {
        SparseArray<QuestionsAndOriginal.BlocksBean> blocksSparse = new SparseArray<>();
        for (QuestionsAndOriginal.BlocksBean bBean : blocks) {
            blocksSparse.put(bBean.getBlockid(), bBean);
        }
        return blocksSparse;
    }

    /**
     * Copies id and index from the block, then adds the keys of the answer's images that are not
     * isAdd, have status 0 and carry an identif. The keys go into the list from getFiles, so a new
     * XzBlockBean must already hold one.
     */
    private static synchronized AnswerEntity.XzBlockBean buildXzBlock(QuestionsAndOriginal.BlocksBean blocksBean, QuestionsAndOriginal.XzAnswer xzAnswer) {
        AnswerEntity.XzBlockBean xzBlockBean = new AnswerEntity.XzBlockBean();

        xzBlockBean.setBlockid(blocksBean.getBlockid());
        xzBlockBean.setIndex(blocksBean.getIndex());
        for (QuestionsAndOriginal.AnswerImage answerImage : xzAnswer.getAnswerImageList()) {
            if (!answerImage.isAdd() && answerImage.getUploadStatus() == 0
                    && answerImage.getIdentif() != null) {
                xzBlockBean.getFiles().add(answerImage.getKey());
            }
        }
        return xzBlockBean;
    }

    private static synchronized List<AnswerEntity.XzTiAnswer> buildXzTiAnswers(QuestionsAndOriginal qao) {
        List<AnswerEntity.XzTiAnswer> xzTiAnswers = new ArrayList<>();
        if (qao != null && !ListUtils.isEmpty(qao.getXuanzuoGroups())) {
            List<QuestionsAndOriginal.XuanZuo> xuanZuoList = qao.getXuanzuoGroups();
            for (QuestionsAndOriginal.XuanZuo xuanZuo : xuanZuoList) {
                // id索引BlockBean
                SparseArray<QuestionsAndOriginal.BlocksBean> blocksSparse = indexBlocksById(xuanZuo.getBlocks());

                AnswerEntity.XzTiAnswer xzTiAnswer = new AnswerEntity.XzTiAnswer();
                xzTiAnswer.setXuanzuoid(xuanZuo.getXuanzuoid());

                // Answers with blockid 0 are held back until every answer that has an id has
                // claimed its block.
                List<QuestionsAndOriginal.XzAnswer> emptyBlockIdList = new ArrayList<>();
                for (QuestionsAndOriginal.XzAnswer xzAnswer : xuanZuo.getXzAnswers()) {
                    if (xzAnswer.getBlockid() == 0) {
                        // 没有blockid
                        emptyBlockIdList.add(xzAnswer);
                    } else {
                        // 根据Id取对应的BlockBean
                        QuestionsAndOriginal.BlocksBean blocksBean = blocksSparse.get(xzAnswer.getBlockid());
                        // The claimed block is removed afterwards so that no id-less answer can be
                        // placed into it as well.
                        AnswerEntity.XzBlockBean xzBlockBean = buildXzBlock(blocksBean, xzAnswer);
                        xzTiAnswer.getBlocks().add(xzBlockBean);
                        // 删除相应的kv
                        blocksSparse.remove(xzAnswer.getBlockid());
                    }
                }

                // Leftover answers fill the unclaimed blocks in ascending id order. E.g. with
                // blocks 10, 11, 12 and answers with blockid 0, 11, 0, block 11 is built first,
                // leaving 10 and 12, so the first id-less answer goes to 10 and the second to 12.
                for (int i=0; i<emptyBlockIdList.size(); i++) {
                    // 没有blockid的答案依次放入剩下的block
                    AnswerEntity.XzBlockBean xzBlockBean = buildXzBlock(blocksSparse.valueAt(i), emptyBlockIdList.get(i));
                    xzTiAnswer.getBlocks().add(xzBlockBean);
                }
                // One XzTiAnswer is added per group, in group order, even when the group has no
                // answers.
                xzTiAnswers.add(xzTiAnswer);
            }
        }
        return xzTiAnswers;
    }

    /**
     * 根据imagelist修改QuestionAndOriginal里的图片上传状态
     */
    public static synchronized void updateUploadStatus(QuestionsAndOriginal qAo, List<QuestionsAndOriginal.AnswerImage> uploadedAnswerImages) {
        if (qAo == null) {
            return;
        }
        // Each returned image is routed by its type. Type 1 looks up optional group identif.index
        // and answer identif.secondIndex, and type 2 looks up subjective block identif.index.
        // Other types, isAdd images and images without an identif are skipped.
        for (QuestionsAndOriginal.AnswerImage answerImage : uploadedAnswerImages) {
            if (answerImage.isAdd()) {
                continue;
            }
            QuestionsAndOriginal.QuestionIdentify questionIdentify = answerImage.getIdentif();
            if (questionIdentify != null) {
                int major = questionIdentify.getIndex();
                int minor = questionIdentify.getSecondIndex();
                int type = answerImage.getType();
                switch (type) {
                    // Both indexes are range-checked against the current sheet, so an image that
                    // points past its lists is ignored instead of throwing.
                    case 1:
                        // 选做题
                        if (!ListUtils.isEmpty(qAo.getXuanzuoGroups()) && qAo.getXuanzuoGroups().size() - 1 >= major
                                && qAo.getXuanzuoGroups().get(major).getXzAnswers().size() - 1 >= minor) {
                            QuestionsAndOriginal.XzAnswer xzAnswer = qAo.getXuanzuoGroups().get(major).getXzAnswers().get(minor);
                            // A sheet image takes the new status only when its key equals the
                            // returned key and both it and its answer share the returned image's
                            // blockid. Every such match is updated, so duplicate keys within one
                            // answer both change.
                            for (QuestionsAndOriginal.AnswerImage _answerImage : xzAnswer.getAnswerImageList()) {
                                if (!_answerImage.isAdd()
                                        && _answerImage.getKey().equals(answerImage.getKey())
                                        && _answerImage.getBlockid() == answerImage.getBlockid()
                                        && xzAnswer.getBlockid() == answerImage.getBlockid()) {
                                    _answerImage.setUploadStatus(answerImage.getUploadStatus());
                                }
                            }
                        }
                        break;
                    // Same match as for optional answers, with the subjective block's own blockid
                    // in place of the answer's.
                    case 2:
                        // 主观题
                        if (!ListUtils.isEmpty(qAo.getZhuguanti()) && major <= qAo.getZhuguanti().size() - 1) {
                            QuestionsAndOriginal.ZhuguantiBean zhuguantiBean = qAo.getZhuguanti().get(major);
                            for (QuestionsAndOriginal.AnswerImage _answerImage : zhuguantiBean.getAnswerImageList()) {
                                if (!_answerImage.isAdd()
                                        && _answerImage.getKey().equals(answerImage.getKey())
                                        && _answerImage.getBlockid() == answerImage.getBlockid()
                                        && zhuguantiBean.getBlockid() == answerImage.getBlockid()) {
                                    _answerImage.setUploadStatus(answerImage.getUploadStatus());
                                }
                            }
                        }
                        break;
                }

            }

        }
    }

    /**
     * 先更新图片上传状态，再创建AnswerEntity
     */
    public static synchronized AnswerEntity createAnswerEntityWithImages(List<QuestionsAndOriginal.AnswerImage> uploadedAnswerImages, QuestionsAndOriginal qAo, String tid, String kaohao) {
        // Order matters: statuses are written into qAo first, so createAnswerEntity's status-0
        // filter and the saved copy both see them.
        updateUploadStatus(qAo, uploadedAnswerImages);
        return createAnswerEntity(qAo, tid, kaohao);
    }

    /**
     * 将图片的key按blockid放到ae已有的图片里面
     */
    public static synchronized AnswerEntity mergeImages(AnswerEntity ae, List<QuestionsAndOriginal.AnswerImage> uploadedAnswerImages) {

        // A null entity gives null.
        if (ae == null) {
            return null;
        }
        // The new list holds the same ImagesBean objects as ae, so keys added to a matched block
        // change ae's existing beans directly; only new blocks depend on the final setImages.
        List<AnswerEntity.ImagesBean> originImages = new ArrayList<>();
        originImages.addAll(ae.getImages());
        if (!ListUtils.isEmpty(uploadedAnswerImages)) {
            for (int i = 0; i < uploadedAnswerImages.size(); i++) {
                QuestionsAndOriginal.AnswerImage answerImage = uploadedAnswerImages.get(i);
                if (!ListUtils.isEmpty(originImages)) {
                    // 寻找blockid相同的block
                    int j = 0;
                    // size is read again for each image, so a block created for an earlier image
                    // in this call is found by later ones. E.g. two images with blockid 5 and no
                    // block 5 yet give one new block holding both keys.
                    int size = originImages.size();
                    for (; j < size; j++) {
                        AnswerEntity.ImagesBean blockImage = originImages.get(j);
                        if (blockImage.getBlockid() == answerImage.getBlockid()) {
                            // block相同的
                            blockImage.getFiles().add(answerImage.getKey());
                            // Only the first block with a matching id receives the key.
                            break;
                        }
                    }
                    // 没有相同的，就新增一个block
                    if (j == size) {
                        AnswerEntity.ImagesBean newBlock = new AnswerEntity.ImagesBean();
                        newBlock.setBlockid(answerImage.getBlockid());
                        newBlock.setFiles(new ArrayList<String>());
                        newBlock.getFiles().add(answerImage.getKey());
                        originImages.add(newBlock);
                    }
                } else {
                    // Reached only for the first image, when ae started with no images; after it
                    // the list is non-empty.
                    AnswerEntity.ImagesBean newBlock = new AnswerEntity.ImagesBean();
                    newBlock.setBlockid(answerImage.getBlockid());
                    newBlock.getFiles().add(answerImage.getKey());
                    originImages.add(newBlock);
                }
            }
        }
        // The merged list replaces ae's images, and the same entity is returned for chaining.
        ae.setImages(originImages);
        return ae;
    }

}
