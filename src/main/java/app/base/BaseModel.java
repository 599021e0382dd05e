/*
 * Abstract base that fixes BasePresenter2's type parameters to Model and Object.
 */
package app.base;

import app.mvp.BasePresenter2;

public abstract class BaseModel extends BasePresenter2<Model, Object> {}
