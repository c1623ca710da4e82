/*
 * Five-star rating row. Clicking a star records that count once. Each call to showStars fills all
 * five stars, collects the first count of them in order and runs them through a PulseTask on an Rx
 * chain, keeping the Disposable so that a new call cancels the previous run. Half a second after
 * inflation it calls showStars with five, and starCount holds the last count shown.
 */
package luminance.bottomfetbottomfet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flashlight.shine.mobile.free.R;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableFromIterable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import m.a.j.Schedulers;

import app.support.PulseTask;

public class ageToTheDeviceO extends RelativeLayout {
    public interface OnRateListener {
        void onRate(int star);
    }

    public ImageView star1, star2, star3, star4, star5;
    public int emptyStarRes = R.drawable.louvrelourver;
    public int filledStarRes = R.drawable.uminance_relati;
    public int starCount = 5;
    public OnRateListener rateCallback = null;
    /**
     * Holds 0 until a star is clicked. The first click stores its number here, and each listener
     * checks for 0, so nothing in this class accepts a second click.
     */
    public int clickState = 0;

    public ageToTheDeviceO(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public ArrayList<ImageView> starViews = new ArrayList<>();
    public Disposable subscription = null;

    public int progress = 0;
    public long animDuration = 130;
    
    public void setRateCallback(OnRateListener callback) {
        rateCallback = callback;
    }

    private void init(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.tertightluminai,this);
        star1 = rootView.findViewById(R.id.reactiveloadqlo);
        star2 = rootView.findViewById(R.id.drilldrawing_le);
        star3 = rootView.findViewById(R.id.inousfluxmainte);
        star4 = rootView.findViewById(R.id.capacitanc);
        star5 = rootView.findViewById(R.id.large_overshoot);
        star1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickState == 0) {
                    clickState = 1;
                    showStars(ageToTheDeviceO.this, 1);
                }
            }
        });
        star2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickState == 0) {
                    clickState = 2;
                    showStars(ageToTheDeviceO.this, 2);
                }
            }
        });
        star3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickState == 0) {
                    clickState = 3;
                    showStars(ageToTheDeviceO.this, 3);
                }
            }
        });
        star4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickState == 0) {
                    clickState = 4;
                    showStars(ageToTheDeviceO.this, 4);
                }
            }
        });
        star5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickState == 0) {
                    clickState = 5;
                    showStars(ageToTheDeviceO.this, 5);
                }
            }
        });
        // This delayed call runs whether or not a star was clicked first, and it sets starCount to
        // 5.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showStars(ageToTheDeviceO.this, 5);
            }
        }, 500);
    }

    /**
     * Returns the count from the last showStars call, which may be the automatic 5 rather than a
     * clicked value.
     */
    public int getStar() {
        return starCount;
    }



    public static void showStars(final ageToTheDeviceO view, int count) {
        view.starCount = count;

        // Disposing the earlier subscription stops a sequence still running for a previous count
        // before the stars are reset.
        if(view.subscription != null)
            view.subscription.dispose();

        // All five are set to filledStarRes first, including stars that will not be in the list.
        view.star1.setImageResource(view.filledStarRes);
        view.star2.setImageResource(view.filledStarRes);
        view.star3.setImageResource(view.filledStarRes);
        view.star4.setImageResource(view.filledStarRes);
        view.star5.setImageResource(view.filledStarRes);

        view.starViews.clear();

        // The loop starts at 0, which falls to default, so a count of 3 adds star1, star2 and
        // star3. A count of 0 leaves the list empty, and counts above 5 add nothing beyond star5.
        for(int star = 0; star <= count; star++) {
            switch (star) {
                case 1:
                    view.starViews.add(view.star1);
                    break;
                case 2:
                    view.starViews.add(view.star2);
                    break;
                case 3:
                    view.starViews.add(view.star3);
                    break;
                case 4:
                    view.starViews.add(view.star4);
                    break;
                case 5:
                    view.starViews.add(view.star5);
                    break;
                default:
                    break;
            }
        }

        view.progress = 0;

        // Step through the selected stars one by one on a background scheduler
        ArrayList views = view.starViews;
        ObjectHelper.requireNonNull(views, "source is null");
        ObservableFromIterable source = new ObservableFromIterable<>(views);
        Scheduler scheduler = Schedulers.COMPUTATION;
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Both subscribeOn and observeOn use Schedulers.COMPUTATION, and the map step applies the
        // PulseTask built for this view to each star view in list order.
        Observable observable = new ObservableSubscribeOn<>(source, scheduler).observeOn(Schedulers.COMPUTATION);
        PulseTask mapper = new PulseTask(view);
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        // subscribe() with no consumer only drives the chain; the Disposable is stored so the next
        // showStars call can cancel it.
        view.subscription = new ObservableMap<>(observable, mapper).subscribe();
    }
}
