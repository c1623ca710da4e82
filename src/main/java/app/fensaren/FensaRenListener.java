/*
 * Sends a timestamped message to the bound service each time the view is tapped. It reuses the
 * activity's two messengers: the service one is the target and the client one is the replyTo, so
 * the answer lands in the activity's reply handler. Until the connection exists, a click does
 * nothing.
 */
package app.fensaren;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;

import zaldatec.regionfilling.ledpseudocolor.MessengerClientActivity;

public class FensaRenListener implements View.OnClickListener {

    public final MessengerClientActivity activity;

    public FensaRenListener(MessengerClientActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View v) {

        if (activity.serviceMessenger != null) {

            //向Service发消息
            Message msg = Message.obtain(null, 152);

            Bundle data = new Bundle();
            data.putString("KEY_DATA", " time = " + System.currentTimeMillis());

            msg.setData(data);
            msg.replyTo = activity.clientMessenger;

            try {
                activity.serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

    }

}
