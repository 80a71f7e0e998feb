package cn.zaldetec.erebor.mid.app.mvc.main.company.support.layout;

public final class SentimentDetailLayout_ extends app.sentiment.ui.SentimentCardView implements m.a.a.c.a {


    public boolean viewInjected = false;
    public final m.a.a.c.c_2 viewInjector = new m.a.a.c.c_2();

    @Override
    public <T extends android.view.View> T g(int id) {
        return findViewById(id);
    }


    /* Constructor */

    public SentimentDetailLayout_(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        m.a.a.c.c_2 old = m.a.a.c.c_2.b;
        m.a.a.c.c_2.b = viewInjector;
        m.a.a.c.c_2.b = old;
    }




    @Override
    public void onFinishInflate() {
        // The flag is set before the injector call, so that call runs at most once per view even
        // if inflation finishes again or re-enters.
        if (!viewInjected) {
            viewInjected = true;
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }










}
