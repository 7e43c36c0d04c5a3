// Stand-in for AndroidPicker's County: a county.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
