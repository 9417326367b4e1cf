// Stand-in for the store app's review screen: rate the app or not now; a flow shown before ends at once
// with an error. The result code goes to the RESULT_RECEIVER the app handed over.
package ru.vk.store.standin;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

public final class StoreReviewActivity extends Activity {
    private static final Set<String> SHOWN = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String flow = getIntent().getStringExtra(StoreApp.FLOW_ID);
        if (!SHOWN.add(flow)) {
            finish(2);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.addView(button("Rate", RESULT_OK));
        layout.addView(button("Not now", RESULT_CANCELED));
        setContentView(layout);
    }

    private Button button(String text, int resultCode) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> finish(resultCode));
        return button;
    }

    private void finish(int resultCode) {
        ResultReceiver receiver = getIntent().getParcelableExtra("RESULT_RECEIVER");
        receiver.send(resultCode, null);
        finish();
    }
}
