package unnamed;

/**
 * The app's dependencies. Each API is one shared instance for the whole process.
 */
public interface AppComponent {
    HomeApi getHomeApi();

    UserApi getUserApi();

    LiveApi getLiveApi();

    RechargeDataSource getRechargeDataSource();

    VideoRepository getRepository();
}
