/*
 * Shows a help screen with a "common questions" header and a list holding one fixed
 * question-and-answer entry; the header's left icon goes back through NormalQuestionBackListener.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

public class NormalQuestionFragment extends BaseFragment {

    private TextView titleView;
    private TextView headerView;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_normal_question, container, false);
        initViews(view);
        return view;
    }

    /**
     * Always reports one row; getItem and getItemId both hand back the position itself, as no data
     * object stands behind the row.
     */
    public class QuestionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The recycled convertView is not reused: the row is rebuilt from the layout on each
            // call and filled with the fixed question and answer text.
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.question_item, parent, false);

            TextView questionView = (TextView) v
                    .findViewById(R.id.questionView);
            TextView answerView = (TextView) v
                    .findViewById(R.id.answerView);
            questionView.setText("如何注册/登录");
            answerView.setText("由超级管理员统一新建用户，普通用户在新建完成后可直接登录。也可由绑定QQ直接登录.");
            return v;
        }
    }

    /**
     * Expects the view inflated from fragment_normal_question, which must contain the title,
     * header and list views looked up here; the left title view is drawn with IconFont.
     */
    public void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title_left);
        IconFont.applyToTextView(titleView);
        headerView = (TextView) view.findViewById(R.id.title_center_text);
        headerView.setText("常见问题");
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new QuestionAdapter());
        titleView.setOnClickListener(new NormalQuestionBackListener(this));
    }
}
