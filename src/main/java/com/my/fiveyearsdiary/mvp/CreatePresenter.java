/*
 * Annotation that names the presenter class for a view type; RUNTIME retention lets it be read by
 * reflection, and @Inherited passes it down to subclasses.
 */
package com.my.fiveyearsdiary.mvp;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
  Class<? extends BaseContract.BasePresenter> value();
}
