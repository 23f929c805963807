package com.eldero.android.product.component.message;

import com.eldero.android.product.appproject.message.MineMessageActivity;

/**
 * "My messages" as the mine page, the home tool bar and light apps open it: the message list of
 * MineMessageActivity, under the name they use.
 */
public class MessageActivity extends MineMessageActivity {
}
