/*
 * Shows who liked one post. onCreateView reads the post from the arguments and the school id from
 * the host intent, asks the server once for the like list, and fills a plain list with each
 * liker's user name when the reply's status is "S". Without network only a toast appears and the
 * list stays empty; Close pops the fragment off the back stack.
 */
package com.beltero.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.beltero.R;
import com.beltero.app.NeverSkipSchoolPreferences;
import com.beltero.constants.ApiConstants;
import com.beltero.model.noticeboard.LikeListData;
import com.beltero.model.noticeboard.LikeListResponse;
import com.beltero.model.noticeboard.LikeListResponseListener;
import com.beltero.model.noticeboard.LikeListServiceProxy;
import com.beltero.model.noticeboard.MessageList;
import com.beltero.model.noticeboard.NoticeboardRequest;
import com.beltero.utils.Utils;

import java.util.ArrayList;

/**
 * The users who like one post, shown over the host's content. The school is the host's
 * "school_id" extra.
 */
public class LikeFragment extends Fragment implements LikeListResponseListener {

    /**
     * Key shared by getInstance and onCreateView for the post.
     */
    private static final String ARG_MESSAGE = "message";
    private ListView mLikeListView;

    /**
     * The post is stored in the arguments so it comes back with a recreated fragment.
     */
    public static Fragment getInstance(MessageList message) {
        LikeFragment fragment = new LikeFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_like, container, false);
        mLikeListView = view.findViewById(R.id.fragLike_ListView);
        view.findViewById(R.id.fragLike_close_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParentFragmentManager().popBackStack();
            }
        });
        if (Utils.isNetworkAvailable(getActivity())) {
            // The post is read only when a request is actually sent.
            MessageList message = getArguments().getParcelable(ARG_MESSAGE);
            NoticeboardRequest likeListRequest = new NoticeboardRequest();
            likeListRequest.setApi_name(ApiConstants.GET_NB_LIKE);
            likeListRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            likeListRequest.setApp_key("ANTA001");
            likeListRequest.setSch_id(getActivity().getIntent().getStringExtra("school_id"));
            likeListRequest.setMsg_id(message.getMsgId());
            new LikeListServiceProxy(getActivity(), this).loadLikeList(likeListRequest);
        } else {
            Utils.makeToast(getActivity(), getString(R.string.network_error));
        }
        return view;
    }

    @Override
    public void likeListResponseSuccess(LikeListResponse response) {
        // A reply after detach, a null reply or a non-"S" status is dropped silently and the list
        // stays empty; only a failure callback shows an alert.
        if (!isAdded() || response == null || !"S".equals(response.getRes_stat())) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        // One row per entry, in the server's order; two entries give two rows.
        for (LikeListData like : response.getRes_data()) {
            names.add(like.getUsr_nam());
        }
        mLikeListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void likeListResponseFailure(String errorMsg) {
        // The alert is shown only while the fragment is attached.
        if (isAdded()) {
            Utils.showAlertDialog(getActivity(), getString(R.string.error), errorMsg);
        }
    }
}
