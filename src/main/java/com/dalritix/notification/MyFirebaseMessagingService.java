/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed registration token is stored through
 * UserCredentials, and every message that carries a data payload becomes a high-priority
 * notification. Tapping the notification opens NotificationLaunch in a fresh task, passing the
 * payload's notification_type as "from" and its id as "collection_id". The channel is registered
 * before each notification is posted, because on API 26 and above the builder's channel id must
 * name a channel that exists.
 */
package com.dalritix.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dalritix.R;
import com.dalritix.util.UserCredentials;
import com.dalritix.view.home.NotificationLaunch;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        // Saving reg id to shared preferences
        UserCredentials.setUserNotificationToken(this, s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages with no data fields post nothing.
        if (remoteMessage.getData().size() > 0) {
            String notificationType = remoteMessage.getData().get("notification_type");
            String collectionId = remoteMessage.getData().get("id");
            String message_data = remoteMessage.getData().get("body");
            // A missing or empty title is replaced by the fixed "DalriTix" title when the builder
            // is set up.
            String message_title = "";
            if (remoteMessage.getData().get("title") != null) {
                message_title = remoteMessage.getData().get("title");
            }

            // Repeating this for every message is allowed, because creating a channel whose id
            // already exists does not add a second channel.
            createNotificationChannel();
            Intent intent = new Intent(getApplicationContext(), NotificationLaunch.class);
            intent.putExtra("from", notificationType);
            intent.putExtra("collection_id", collectionId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A fresh random request code keeps this PendingIntent from matching an earlier one. A
            // match would reuse the earlier one's extras, since extras do not count when intents
            // are compared.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId(), intent, 0);
            // "420" must match the id given to the channel in createNotificationChannel.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "420")
                    .setSmallIcon(R.drawable.ic_logo)
                    .setContentTitle(message_title.equalsIgnoreCase("") ? "DalriTix" : message_title)
                    .setColor(ContextCompat.getColor(this, R.color.colorAccentLight))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message_data))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // This id is drawn separately from the request code. New messages therefore stack
            // rather than replace earlier ones, unless two random ints happen to be equal.
            notificationManager.notify(notificationId(), notificationBuilder.build());
        }

    }


    private int notificationId() {
        return new Random().nextInt();
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("420", "Dalritix", importance);
            channel.setShowBadge(true);
            channel.setDescription("Dalritix Notification");
            // Register the channel with the system.
            NotificationManager notificationManager = Objects.requireNonNull(getSystemService(NotificationManager.class));
            notificationManager.createNotificationChannel(channel);
        }
    }
}
