/*
 * Reads and clears the logged-in user's state kept in SPUtils storage. Login is judged only by
 * whether a LoginModel is stored. The default house or parking space comes from the cached
 * house-and-car object, always preferring the first house over the first parking space. The
 * selected community is taken from the ID and name saved by setSelectDeptD; when nothing is saved,
 * the first flagged entry in the cached personal object is used instead. Every getter returns ""
 * when no value can be found, never null from its own fallback.
 */
package com.lanlerex.cathouse.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlerex.cathouse.model.CarsParkModel;
import com.lanlerex.cathouse.model.CustomerDeptModel;
import com.lanlerex.cathouse.model.HouseModel;
import com.lanlerex.cathouse.model.LoginModel;
import com.lanlerex.cathouse.model.PersonalDataModel;
import com.lanlerex.cathouse.modules.login.LoginActivity;

public class UserUtil {
    /**
     * Removes the three cached user objects, then blanks the selected community ID, its name and
     * the token before the final clear call.
     */
    public static void loginOut(Context context) {
        SPUtils.remove(context, SPUtils.USER_OBJECT);
        SPUtils.remove(context, SPUtils.USER_PERSON_OBJECT);
        SPUtils.remove(context, SPUtils.USER_HOUSE_CARS_OBJECT);

        // Blanking DeptID and DeptName sends later calls to getSelectDeptID and getSelectDeptName
        // back to their fallback from the cached personal object.
        SPUtils.setString(context, SPUtils.DeptID, "");
        SPUtils.setString(context, SPUtils.DeptName, "");
        SPUtils.setString(context, SPUtils.TOKEN, "");
        SPUtils.clear(context);
    }

    public static boolean isLogin(Context context) {
        // Only the presence of a stored LoginModel counts; the token and the object's contents are
        // not checked.
        LoginModel loginObj = SPUtils.getObject(context, SPUtils.USER_OBJECT, LoginModel.class);
        if (loginObj == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否登录，跳转登录或者不予操作
     */
    public static boolean isLoginOrOpen(Context context) {
        // When not logged in, this opens LoginActivity from the given context and returns false,
        // so the caller should stop the action it was about to run.
        if (!isLogin(context)) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取默认关联房屋或者车位ID
     */
    public static String getSelectHouseOrCarDefaultID(Context context) {
        // Same selection rule as the four getters below: the first house if the house list is
        // non-empty, else the first parking space, else "".
        PersonalDataModel personalModel = SPUtils.getObject(context, SPUtils.USER_HOUSE_CARS_OBJECT, PersonalDataModel.class);
        if (personalModel != null) {
            if (personalModel.getCustomerHouseList() != null && personalModel.getCustomerHouseList().size() != 0) {
                return personalModel.getCustomerHouseList().get(0).getId();
            }
            // Reached only when there are no houses; for example, with zero houses and two parking
            // spaces, the first parking space's ID is returned.
            if (personalModel.getCustomerparkList() != null && personalModel.getCustomerparkList().size() != 0) {
                return personalModel.getCustomerparkList().get(0).getId();
            }
        }

        // Also returned when the cached object exists but both lists are null or empty.
        return "";
    }

    /**
     * 获取默认关联房屋或者车位name
     */
    public static String getSelectHouseOrCarDefaultName(Context context) {
        PersonalDataModel personalModel = SPUtils.getObject(context, SPUtils.USER_HOUSE_CARS_OBJECT, PersonalDataModel.class);
        if (personalModel != null) {
            if (personalModel.getCustomerHouseList() != null && personalModel.getCustomerHouseList().size() != 0) {
                return personalModel.getCustomerHouseList().get(0).getDeptFullName();
            }
            if (personalModel.getCustomerparkList() != null && personalModel.getCustomerparkList().size() != 0) {
                return personalModel.getCustomerparkList().get(0).getDeptFullName();
            }
        }

        return "";
    }

    /**
     * 获取默认关联房屋或者车位所属商户ID
     */
    public static String getSelectHouseOrCarDefaultShopID(Context context) {
        PersonalDataModel personalModel = SPUtils.getObject(context, SPUtils.USER_HOUSE_CARS_OBJECT, PersonalDataModel.class);
        if (personalModel != null) {
            if (personalModel.getCustomerHouseList() != null && personalModel.getCustomerHouseList().size() != 0) {
                return personalModel.getCustomerHouseList().get(0).getShopId();
            }
            if (personalModel.getCustomerparkList() != null && personalModel.getCustomerparkList().size() != 0) {
                return personalModel.getCustomerparkList().get(0).getShopId();
            }
        }

        return "";
    }

    /**
     * 获取默认关联房屋或者车位的状态
     */
    public static String getSelectHouseOrCarDefaultStatus(Context context) {
        PersonalDataModel personalModel = SPUtils.getObject(context, SPUtils.USER_HOUSE_CARS_OBJECT, PersonalDataModel.class);
        if (personalModel != null) {
            if (personalModel.getCustomerHouseList() != null && personalModel.getCustomerHouseList().size() != 0) {
                // The status is turned into text by concatenation, so a status of 1 returns "1".
                return personalModel.getCustomerHouseList().get(0).getStatus() + "";
            }
            if (personalModel.getCustomerparkList() != null && personalModel.getCustomerparkList().size() != 0) {
                return personalModel.getCustomerparkList().get(0).getStatus() + "";
            }
        }

        return "";
    }

    /**
     * 获取默认关联房屋或者车位所属社区ID
     */
    public static String getSelectHouseOrCarDefaultCommunityId(Context context) {
        PersonalDataModel personalModel = SPUtils.getObject(context, SPUtils.USER_HOUSE_CARS_OBJECT, PersonalDataModel.class);
        if (personalModel != null) {
            if (personalModel.getCustomerHouseList() != null && personalModel.getCustomerHouseList().size() != 0) {
                return personalModel.getCustomerHouseList().get(0).getCommunityId();
            }
            if (personalModel.getCustomerparkList() != null && personalModel.getCustomerparkList().size() != 0) {
                return personalModel.getCustomerparkList().get(0).getCommunityId();
            }
        }

        return "";
    }

    /**
     * 本地缓存选中的小区ID和名称
     */
    public static void setSelectDeptD(Context context, String deptid, String deptname) {
        // These saved values take priority over the flag-based fallback in getSelectDeptID and
        // getSelectDeptName.
        SPUtils.setString(context, SPUtils.DeptID, deptid);
        SPUtils.setString(context, SPUtils.DeptName, deptname);
    }

    /**
     * 获取默认选中小区或者房屋的ID
     */
    public static String getSelectDeptID(Context context) {
        // Reads the saved selection first; an empty or missing value triggers the fallback below.
        String deptID = SPUtils.getString(context, SPUtils.DeptID);
        if (TextUtils.isEmpty(deptID)) {
            // Unlike the house and parking getters, the fallback reads the USER_PERSON_OBJECT
            // cache.
            PersonalDataModel personalModel = SPUtils.getObject(context, SPUtils.USER_PERSON_OBJECT, PersonalDataModel.class);
            if (personalModel != null && personalModel.getCustomerDeptList() != null && personalModel.getCustomerDeptList().size() != 0) {
                for (int i = 0; i < personalModel.getCustomerDeptList().size(); i++) {
                    // Uses the first entry whose flag is positive; if no entry qualifies, the loop
                    // ends and "" is returned.
                    if (personalModel.getCustomerDeptList().get(i).getFlag() > 0) {
                        return personalModel.getCustomerDeptList().get(i).getId();
                    }
                }
            }
            return "";
        }

        // A saved ID is returned as is, without checking that it still appears in the cached list.
        return deptID;
    }

    /**
     * 获取默认选中小区或者房屋的NAME
     */
    public static String getSelectDeptName(Context context) {
        // Saved separately from DeptID, so the name returned here and the ID from getSelectDeptID
        // agree only if both were saved together.
        String deptName = SPUtils.getString(context, SPUtils.DeptName);
        if (TextUtils.isEmpty(deptName)) {
            // Reads its fallback from SPUtils.USER_PERSON_OBJECT, not the house and car cache used
            // above.
            PersonalDataModel personalModel = SPUtils.getObject(context, SPUtils.USER_PERSON_OBJECT, PersonalDataModel.class);
            if (personalModel != null && personalModel.getCustomerDeptList() != null && personalModel.getCustomerDeptList().size() != 0) {
                for (int i = 0; i < personalModel.getCustomerDeptList().size(); i++) {
                    if (personalModel.getCustomerDeptList().get(i).getFlag() > 0) {
                        return personalModel.getCustomerDeptList().get(i).getFullname();
                    }
                }
            }
            return "";
        }

        return deptName;
    }

    /**
     * 获取默认选中小区或者房屋的电话
     */
    public static String getSelectDeptTEL(Context context) {
        // The saved ID decides which entry's telephone is returned; the lookup always goes through
        // the cached dept list, because only IDs and names are saved directly.
        String deptID = SPUtils.getString(context, SPUtils.DeptID);
        if (TextUtils.isEmpty(deptID)) {
            // With no saved ID, this applies the same first-positive-flag rule as getSelectDeptID.
            PersonalDataModel personalModel = SPUtils.getObject(context, SPUtils.USER_PERSON_OBJECT, PersonalDataModel.class);
            if (personalModel != null && personalModel.getCustomerDeptList() != null && personalModel.getCustomerDeptList().size() != 0) {
                for (int i = 0; i < personalModel.getCustomerDeptList().size(); i++) {
                    if (personalModel.getCustomerDeptList().get(i).getFlag() > 0) {
                        return personalModel.getCustomerDeptList().get(i).getTelephone();
                    }
                }
            }
        } else {
            PersonalDataModel personalModel = SPUtils.getObject(context, SPUtils.USER_PERSON_OBJECT, PersonalDataModel.class);
            if (personalModel != null && personalModel.getCustomerDeptList() != null && personalModel.getCustomerDeptList().size() != 0) {
                for (int i = 0; i < personalModel.getCustomerDeptList().size(); i++) {
                    // With a saved ID, the entry whose ID equals it exactly is used, regardless of
                    // its flag.
                    if (personalModel.getCustomerDeptList().get(i).getId().equals(deptID)) {
                        return personalModel.getCustomerDeptList().get(i).getTelephone();
                    }
                }
            }
        }

        // Returned when the cache is missing, the list is empty, no entry is flagged, or the saved
        // ID matches no entry.
        return "";
    }
}
