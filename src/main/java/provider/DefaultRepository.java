/*
 * Empty Repository implementation whose behaviour all comes from BasePresenter; create() returns a
 * new instance.
 */
package provider;

import contract.Repository;
import app.mvp.BasePresenter;

/***
 * 数据提供者
 */

public class DefaultRepository extends BasePresenter implements Repository {

    public static DefaultRepository create() {
        return new DefaultRepository();
    }


}
