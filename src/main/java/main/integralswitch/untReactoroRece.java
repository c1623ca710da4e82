/*
 * Broadcast receiver that throws a NullPointerException on receipt only when delayHours exceeds
 * 155. With its initial value of 53, each broadcast is received and ignored.
 */
package main.integralswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class untReactoroRece extends BroadcastReceiver {
    
    public long delayHours = 53;
    
    public untReactoroRece() {
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        if (delayHours > 155) {
            throw new NullPointerException();
        }
    }
    
}
