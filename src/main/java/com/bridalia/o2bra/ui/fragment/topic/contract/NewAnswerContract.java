/*
 * Pairs a new-answer view with its presenter: the view receives its presenter, and the presenter
 * reports each submit outcome back through View.submit as either a comment or an error message.
 */
package com.bridalia.o2bra.ui.fragment.topic.contract;

import com.bridalia.o2bra.model.NewComment;
import com.bridalia.o2bra.model.TopicComment;

public interface NewAnswerContract {

    interface View {
        void setPresenter(Presenter presenter);

        void submit(TopicComment answer, String errorMessage);
    }

    interface Presenter {
        void onSubmit(NewComment content);

        void cancelAll();

        String getSignature(String target);

        void start();
    }
}
