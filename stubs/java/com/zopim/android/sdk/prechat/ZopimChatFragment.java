// Stand-in for the Zopim (Zendesk Chat) SDK (com.zopim.android:sdk, not on Maven Central): the chat screen. With no chat service to reach, it shows the department and visitor and keeps the visitor's lines in a transcript.
package com.zopim.android.sdk.prechat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

import java.util.ArrayList;

public class ZopimChatFragment extends Fragment {

	private ArrayList<String> transcript = new ArrayList<>();

	public static ZopimChatFragment newInstance(ZopimChat.SessionConfig config) {
		ZopimChatFragment fragment = new ZopimChatFragment();
		Bundle args = new Bundle();
		args.putSerializable("config", config);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) transcript = savedInstanceState.getStringArrayList("transcript");
		ZopimChat.SessionConfig config = (ZopimChat.SessionConfig) getArguments().getSerializable("config");
		VisitorInfo visitor = ZopimChat.getVisitorInfo();
		LinearLayout layout = new LinearLayout(inflater.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView header = new TextView(inflater.getContext());
		header.setText("Chat: " + config.getDepartment() + (visitor == null ? "" : "\n" + visitor.getName() + " " + visitor.getEmail()));
		TextView lines = new TextView(inflater.getContext());
		lines.setText(String.join("\n", transcript));
		ScrollView scroll = new ScrollView(inflater.getContext());
		scroll.addView(lines);
		EditText input = new EditText(inflater.getContext());
		Button send = new Button(inflater.getContext());
		send.setText("Send");
		send.setOnClickListener(v -> {
			if (input.getText().toString().trim().isEmpty()) return;
			// The line only joins this screen's transcript, unlike the Zopim SDK, whose chat
			// screen delivers it to the support agents.
			transcript.add(input.getText().toString().trim());
			lines.setText(String.join("\n", transcript));
			input.setText("");
		});
		layout.addView(header);
		layout.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(input);
		layout.addView(send);
		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("transcript", transcript);
	}
}
