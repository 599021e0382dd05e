/*
 * Minimal presenter for the login and register pager: it extends BaseModel, returns a new Model
 * from createModel and does nothing on attach.
 */
package presenter;

import app.base.BaseModel;
import app.base.Model;

/**
 * Presenter of the login/register pager; the pages do their own work, so it only holds the model.
 */
public class PersonalLogPresenter extends BaseModel {

    public static PersonalLogPresenter newInstance() {
        return new PersonalLogPresenter();
    }

    @Override
    public Model createModel() {
        return new Model();
    }

    @Override
    public void onViewAttached() {
    }
}
