/*
 * Shows one of two static info screens, chosen by the launching intent's "key" extra. The value
 * "contact", in any case, reveals the contact block and fills its labels with fixed texts. Any
 * other value shows the exchange policy body, rendered from HTML held by HomeActivity.instance.
 * Views are bound before the toolbar becomes the action bar, and the title is then set for the
 * chosen mode.
 */
package com.dalritix.view.home;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;

import java.util.Objects;

public class About_Us extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbarView;
    @BindView(R.id.tv_body)
    TextView tv_body;
    @BindView(R.id.ll_contact)
    LinearLayout ll_contact;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply finishes this activity.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setSupportActionBar(toolbarView);
        // The toolbar installed above supplies the action bar, and requireNonNull makes a null
        // fail immediately rather than later.
        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent()!=null){
            // The key extra is required here; if it is absent, requireNonNull throws before either
            // mode is shown.
            if (Objects.requireNonNull(getIntent().getStringExtra("key")).equalsIgnoreCase("contact")){
                ll_contact.setVisibility(View.VISIBLE);
                tv_body.setVisibility(View.GONE);
                Objects.requireNonNull(getSupportActionBar()).setTitle("Contact Us");
                tv_date.setText("Time: 11:00 AM to 6:00 PM\nDays: Monday to Friday");
                tv_phone.setText("+91-55555 01234");
                tv_email.setText("support@mail.example");
                tv_note.setText("You can refuse to accept a shipment if the outer packaging is tampered/damaged//torn/pressed/disturbed. Please mention the same reason on the POD slip. For questions, you can reach out to us at sales@shop.example");
            }else {
                // The policy text is filled in only when HomeActivity has an instance; otherwise
                // the body is shown without new text.
                if (HomeActivity.instance!=null){
                    tv_body.setText(Html.fromHtml(HomeActivity.instance.exchangePolicy));
                }
                Objects.requireNonNull(getSupportActionBar()).setTitle("Exchange Policy");
                ll_contact.setVisibility(View.GONE);
                tv_body.setVisibility(View.VISIBLE);
            }
        }
    }
}
