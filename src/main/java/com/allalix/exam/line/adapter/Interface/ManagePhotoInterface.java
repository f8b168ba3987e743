/*
 * Callbacks through which the image-answer rows hand photo actions to the host: add a picture,
 * delete the selected pictures, view a picture and retry an upload. The question is identified by
 * its type, row and tile positions and its QuestionIdentify.
 */
package com.allalix.exam.line.adapter.Interface;

import com.allalix.yxrequest.online.entity.QuestionsAndOriginal;

import java.util.List;

public interface ManagePhotoInterface {
    void baseAddPic(int questionType, int parentPosition, int position,
                    QuestionsAndOriginal.QuestionIdentify identify);

    /**
     * Each entry of indexes is the position of a selected image tile in string form, such as "2".
     */
    void deletePhoto(int questionType, QuestionsAndOriginal.QuestionIdentify identify, int position,List<String> indexes);

    void scannerImage(List<String> url, int position);

    void uploadAgain(int questionType, int baseParentPosition, int position,
                     QuestionsAndOriginal.QuestionIdentify identify);
}
