/*
 * Exposes a Messenger as its binder so that clients can send it messages. Each message with code
 * 152 has its text logged, and after a pause a code 134 reply quoting that text goes back through
 * the sender's replyTo messenger. Other codes are ignored.
 */
package zaldatec.regionfilling.ledpseudocolor;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import java.util.Random;

public class MessengerService extends Service {

    public Messenger incomingMessenger = new Messenger(new RequestHandler());

    @Override
    public IBinder onBind(Intent intent) {
        return incomingMessenger.getBinder();
    }

    public static class RequestHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 152) {

                String oldData = msg.getData().getString("KEY_DATA");

                Log.d("lpt93j", "handleMessage  MSG_FROM_CLIENT  data=" + oldData
                        + "   thread=" + Thread.currentThread().toString());

                //必须要通过这种方式取得client端Messenger
                Messenger clientMessenger = msg.replyTo;

                Message serviceMsg = Message.obtain(null, 134);
                Bundle data = new Bundle();
                //处理过后的Data
                data.putString("KEY_DATA", "Ok,get it.   oldData = "+oldData);

                serviceMsg.setData(data);

                // nextInt(2000) yields 0 to 1999, so the wait before replying runs from 2000 to
                // 3999 ms.
                try {
                    // reply after a random delay of 2 to 4 seconds
                    Thread.sleep(2000 + new Random().nextInt(2000));
                    // If the sender set no replyTo, clientMessenger is null and this call throws;
                    // the catch absorbs it, so no reply goes out.
                    clientMessenger.send(serviceMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }


    }

}
