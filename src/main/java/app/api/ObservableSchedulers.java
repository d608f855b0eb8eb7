package app.api;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ObservableSchedulers {
    /** 通用异步线程调度器**/
    public  <T> Flowable<T> 
	applySchedulers(Flowable<T> observable){
        // Returns the input with subscribeOn, unsubscribeOn and observeOn chained in this order.
        return  observable.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
    }
}
