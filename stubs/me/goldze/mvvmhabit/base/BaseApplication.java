// Stands in for MVVMHabit's me.goldze.mvvmhabit.base.BaseApplication: the Application base class the
// app's base.BaseApplication extends; the app calls nothing of its own on it.
package me.goldze.mvvmhabit.base;

import android.app.Application;

public class BaseApplication extends Application {
}
