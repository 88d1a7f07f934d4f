/*
 * Posts a new answer to one topic and reports the outcome to its view. The constructor stores the
 * user and topic ids and registers itself with the view. onSubmit sends the comment through the
 * network manager under a fixed request tag. Its callback parses the reply and calls View.submit
 * with either a TopicComment or an error text. cancelAll drops any submit still pending under that
 * tag.
 */
package com.bridalia.o2bra.ui.fragment.topic.presenter;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.NewComment;
import com.bridalia.o2bra.model.TopicComment;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.fragment.topic.contract.NewAnswerContract;
import com.bridalia.o2bra.util.Preconditions;

public class NewAnswerPresenter implements NewAnswerContract.Presenter {

    public static final String TAG = "NewAnswerPresenter";
    /**
     * One tag covers every submit request, so cancelling it by tag reaches all of them.
     */
    public static final String REQUEST_SUBMIT_COMMENT = ":REQUEST_SUBMIT_COMMENT";

    private NewAnswerContract.View mNewAnswerView;

    private String mTopicId;
    private String mUserId;

    public NewAnswerPresenter(String userId, String topicId, NewAnswerContract.View newAnswerView) {
        mNewAnswerView = Preconditions.checkNotNull(newAnswerView, "newAnswerView cannot be null");
        mUserId = userId;
        mTopicId = topicId;
        mNewAnswerView.setPresenter(this);
    }

    @Override
    public void onSubmit(final NewComment comment) {
        // Cancelling by tag first means only the newest submit can still reach the view, so a
        // second tap drops the first request if it is still pending.
        VolleyRequestQueueManager.cancelAll(REQUEST_SUBMIT_COMMENT);
        Request request = NetWorkApiManager.getInstance().postTopicComments(mTopicId, comment, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                Gson gson = new Gson();

                JsonParser parser = new JsonParser();
                // The body must parse as a JSON object, and an "error" member takes priority over
                // reading it as a comment.
                JsonObject object = parser.parse(result).getAsJsonObject();

                // Example: the body {"error":"x"} gives submit(null, "x"), while any other object
                // is read as a TopicComment and passed with a null message.
                if (object.has("error")) {
                    mNewAnswerView.submit(null, object.get("error").getAsString());
                } else {
                    TopicComment topicAnswer = gson.fromJson(result, TopicComment.class);
                    mNewAnswerView.submit(topicAnswer, null);
                }

            }

            @Override
            public void failure(Exception e) {
                // A network failure sends a fixed message to the view, not the exception text.
                mNewAnswerView.submit(null,"发表回复失败");
            }
        });
        request.setTag(REQUEST_SUBMIT_COMMENT);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void cancelAll() {
        VolleyRequestQueueManager.cancelAll(REQUEST_SUBMIT_COMMENT);
    }

    @Override
    public String getSignature(String target) {
        // Returns the signature string directly from the manager's result object on the caller's
        // thread.
        return NetWorkApiManager.getInstance().createSignatureSync(target).getSignature();
    }

    @Override
    public void start() {

    }
}
