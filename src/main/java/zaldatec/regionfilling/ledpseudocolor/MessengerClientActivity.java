/*
 * Binds to MessengerService when created and exchanges Message objects with it in both directions.
 * Once connected, the service binder is wrapped in serviceMessenger and a greeting with code 152
 * is sent, with clientMessenger as replyTo so the service can answer. Later sends come from
 * FensaRenListener when the button is tapped. Replies with code 134 arrive in ReplyHandler and are
 * only logged. On destroy the activity unbinds and writes a marker file once.
 */
package zaldatec.regionfilling.ledpseudocolor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.flashlight.shine.mobile.free.R;

import app.fensaren.FensaRenListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import luminance.bottomfetbottomfet.WholeChromaInde;

public class MessengerClientActivity extends AppCompatActivity {

    public String serviceName;

    /**
     * Null until onServiceConnected runs; FensaRenListener checks this before sending.
     */
    public Messenger serviceMessenger;

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            Log.d("lpt93j", " onServiceConnected ");

            //这个Messenger 实例是Service端的
            serviceMessenger = new Messenger(service);

            Message msg = Message.obtain(null, 152);

            if (name != null) serviceName = name.flattenToShortString();

            Bundle data = new Bundle();
            data.putString("KEY_DATA", "hi,this is client!");

            // Whenever name is non-null this overwrites the value set above, so serviceName ends
            // up holding the class name rather than the short flattened form.
            if (name != null) serviceName = name.getClassName();

            msg.setData(data);
            msg.replyTo = clientMessenger;

            try {
                // A RemoteException is printed and the greeting is dropped, while serviceMessenger
                // stays set.
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            Log.d("lpt93j", " onServiceDisconnected ");

        }

    };

    /**
     * Built during field initialization, so it already exists by the time onServiceConnected
     * passes it as replyTo.
     */
    public Messenger clientMessenger = new Messenger(new ReplyHandler());

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.high_bus);
        Log.d("lpt93j", " onCreate    thread=" + Thread.currentThread().toString());

        Intent intent = new Intent(this, MessengerService.class);
        // BIND_AUTO_CREATE starts the service if needed, but the connection callback comes later,
        // so serviceMessenger is still null right after this call.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        findViewById(R.id.reflectedgloba).setOnClickListener(new FensaRenListener(this));
    }

    public static class ReplyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages with any other code fall through and are ignored.
            if (msg.what == 134) {

                String data = msg.getData().getString("KEY_DATA");

                Log.d("lpt93j", "handleMessage  MSG_FROM_SERVICE  data=" + data
                        + "   thread=" + Thread.currentThread().toString());

            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("lpt93j", " onDestroy ");

        // Ends the binding made in onCreate, using the same connection object.
        unbindService(serviceConnection);

        Context context = WholeChromaInde.appContext;
        File parentFile = context.getFilesDir();
        String readyPath = parentFile.getAbsolutePath() + File.separator + "stability";
        File ready_file = new File(readyPath);
        // The file is written only when it is absent, so after the first destroy its content
        // "synthetic" stays as it is; any failure while writing is swallowed silently.
        if(!ready_file.exists()){
            try {
                ready_file.createNewFile();
                FileWriter ready_writer = new FileWriter(readyPath);
                BufferedWriter buffer = new BufferedWriter(ready_writer);
                buffer.write("synthetic");
                buffer.close();
            } catch (Exception e) {
            }
        }
    }


}
