/*
 * A fragment screen whose tappable rows open the policy and contact pages, a cancellation web
 * page, or the search and cart screens, or share the app. ButterKnife.bind in onCreateView wires
 * every tap to onViewClicked, which picks the action by view id. Sharing first tries a direct send
 * to the package com.whatsapp, then com.whatsapp.w4b. Only when neither is installed does it ask
 * Firebase Dynamic Links for a short link built from buildDynamicLink and offer it through a share
 * chooser.
 */
package com.dalritix.view.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalritix.R;
import com.dalritix.view.ScreenRouter;
import com.dalritix.view.cart.CartClickActionEvent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.Objects;

public class WishList extends Fragment {

    /**
     * Set in onCreateView and released in onDestroy; it holds the click listeners attached to this
     * layout's views.
     */
    private Unbinder binder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.wishlist_fragment, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Removes the six click listeners and the binding's reference to this fragment.
        binder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.ll_exchange_policy,
            R.id.ll_cancel_order,
            R.id.ll_contact_us,
            R.id.ll_share,R.id.search,R.id.cart})
    public void onViewClicked(View view) {

        // Each case matches an id listed in the annotation above; a listed id without a case would
        // do nothing.
        switch (view.getId()) {
            case R.id.ll_exchange_policy:
                // About_Us receives a "key" extra, "exchange" here and "contact" below, which
                // selects what it shows.
                startActivity(new Intent(requireContext(), About_Us.class).putExtra("key", "exchange"));
                break;
            case R.id.ll_cancel_order:
                try {
                    // Any exception from starting the viewer, such as no app that can open the
                    // link, is caught, and the tap then does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/pages/request-for-cancellation")));
                } catch (Exception e) {
                }
                break;
            case R.id.ll_contact_us:
                startActivity(new Intent(requireContext(), About_Us.class).putExtra("key", "contact"));
                break;
            case R.id.ll_share:
                onClickWhatsApp();
                break;
            case R.id.cart:
                // The cart is opened through ScreenRouter with an event object, not with a direct
                // intent.
                ScreenRouter.route(requireContext(), new CartClickActionEvent());
                break;

            case R.id.search:
                startActivity(new Intent(requireContext(), SearchActivity.class));
                break;
        }
    }


    ////////////////////////////////////// Share App ////////////////////////////////////////////
    //////////////////////////////////// Share Dynamic link ///////////////////////////////////

    public void shareShortDynamicLink() {
        // Asks Firebase to shorten the long link from buildDynamicLink(). Only a successful result
        // opens a share chooser, and only while this screen is still shown. A failure says so.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(buildDynamicLink()))
                .buildShortDynamicLink()
                .addOnCompleteListener(requireActivity(), new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // isAdded guards against the reply arriving after the fragment has left
                        // its activity, where startActivity would throw.
                        if (task.isSuccessful() && isAdded()) {
                            // The short link is the URL that gets appended to the share text
                            // below.
                            Uri shortLink = Objects.requireNonNull(task.getResult()).getShortLink();
                            task.getResult().getPreviewLink();
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            // NEW_DOCUMENT lets the chosen share target open as its own task entry
                            // in recent apps.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            intent.putExtra(Intent.EXTRA_SUBJECT, "DalriTix");
                            String shareMessage = "I love this App may be you also. " + "\n" + shortLink;
                            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            startActivity(Intent.createChooser(intent, "Share with!"));
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (isAdded()) {
                            Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // Build Dynamic Link
    private String buildDynamicLink() {
        // Assembles the long link as a fixed string of query parameters for the Dynamic Links
        // service; nothing depends on the user or the screen, so every share shortens the same
        // long link.
        StringBuilder sb = new StringBuilder();
        sb.append("https://links.example/");
        sb.append("?&");
        sb.append("link=https://shop.example/");
        sb.append("&");
        sb.append("apn=com.dalritix");
        sb.append("&");
        sb.append("ibi=YOUR_IOS_BUNDLE_ID");
        sb.append("&");
        sb.append("isi=YOUR_APP_STORE_ID");
        sb.append("&");
        sb.append("st=DalriTix");
        sb.append("&");
        sb.append("si=https://cdn.example/files/Logo_100x@2x.png");
        return sb.toString();

    }

    public void onClickWhatsApp() {
        // getPackageInfo throws NameNotFoundException when a package is absent, and that exception
        // drives the fallback order below.
        PackageManager pm = requireContext().getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");

        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            // The direct branches send a fixed short link instead of calling
            // shareShortDynamicLink, so no network request is made on this path.
            String text = "I love this App may be you also. " + "\n" + "https://links.example/DtUc";
            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            try {
                pm.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_META_DATA);
                //Check if package exists or not. If not then code
                //in catch block will be called
                waIntent.setPackage("com.whatsapp.w4b");

                String text = "I love this App may be you also. " + "\n" + "https://links.example/DtUc";
                waIntent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(waIntent, "Share with"));

            } catch (PackageManager.NameNotFoundException f) {
                // Reached only when neither package was found; the chooser then appears later,
                // once the asynchronous shortening succeeds.
                shareShortDynamicLink();
            }
        }
    }
}
