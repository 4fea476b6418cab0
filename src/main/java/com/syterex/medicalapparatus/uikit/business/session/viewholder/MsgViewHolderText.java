/*
 * Shows a message's text content in one TextView, coloured by direction; the adapter falls back to
 * it for any message whose attachment has no registered holder.
 */
package com.syterex.medicalapparatus.uikit.business.session.viewholder;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A text message row (also the row of any message without a registered view holder).
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    private TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        // Looked up on every bind, before bindContentView reads it, as the base bind order
        // requires.
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // Received messages use nim_text_in and sent ones nim_text_out, matching the bubble side
        // chosen in layoutRow.
        bodyTextView.setTextColor(ContextCompat.getColor(bodyTextView.getContext(),
                isReceivedMessage() ? R.color.nim_text_in : R.color.nim_text_out));
        bodyTextView.setText(message.getContent());
    }
}
