/*
 * Opens the emoticon picker. It builds a titleless dialog from the emo_box layout and reloads the
 * fragment's emoticons into a new BaseChatAdapter on the dialog's grid. The OK button is wired to
 * DialogDismissListener, and grid taps go to MentionClickListener, which appends the chosen
 * emoticon to the chat input.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.galtania.mig.b.BaseChatAdapter;

class EmoticonDialogClickListener implements View.OnClickListener {

    final SuperAwesomeCardFragment fragment;
    EmoticonDialogClickListener(SuperAwesomeCardFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(fragment.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.emo_box);

        final GridView gridEmo = (GridView) dialog.findViewById(R.id.gridView2);
        Button btnok = (Button) dialog.findViewById(R.id.btn_kick);

        dialog.show();
        // loadEmoticons runs before the adapter is built because the adapter is created over
        // fragment.emoticons as it stands at that moment; the new adapter also replaces
        // fragment.baseAdapter.
        fragment.loadEmoticons();
        fragment.baseAdapter = new BaseChatAdapter(fragment.getActivity(), fragment.emoticons);
        gridEmo.setAdapter(fragment.baseAdapter);

        btnok.setOnClickListener(new DialogDismissListener(this, dialog));

        gridEmo.setOnItemClickListener(new MentionClickListener(this));

        fragment.baseAdapter.notifyDataSetChanged();
    }
}
