package app.api;

import te.m_2;

public class ObservableSchedulers {
    /** 通用异步线程调度器**/
    public  <T> m_2<T> 
	applySchedulers(m_2<T> observable){
        // Returns the input with L6, s8 and B4 chained in this order.
        return  observable.L6(qf.b_2.e())
                            .s8(qf.b_2.e())
                            .B4(re.b_2.e());
    }
}
