package com.bravivio.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

/**
 * Passes an incoming text message on as the local broadcast "otp" (extra "message"), which the
 * open OtpVerify dialog listens for to fill in the OTP.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            StringBuilder message = new StringBuilder();
            for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                message.append(sms.getMessageBody());
            }
            Intent otp = new Intent("otp");
            otp.putExtra("message", message.toString());
            LocalBroadcastManager.getInstance(context).sendBroadcast(otp);
        }
    }
}
