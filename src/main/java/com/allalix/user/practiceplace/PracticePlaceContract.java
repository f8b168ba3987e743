package com.allalix.user.practiceplace;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.tikuApi.entity.ScoreEnglishReadPK;

/**
 * Contract of the practice place page (PracticePlaceActivity) and PracticePlacePresenter: the
 * English PK data decides whether the page keeps its PK card.
 */
public interface PracticePlaceContract {

    interface View extends BaseView {

        /**
         * The PK data of the student's grade (may be null); the cards are built again.
         */
        void refreshView(ScoreEnglishReadPK englishReadPk);

        /**
         * No PK data: the cards are built again without it.
         */
        void removeEnglishView();
    }

    interface Presenter {

        void loadPracticePlace();
    }
}
