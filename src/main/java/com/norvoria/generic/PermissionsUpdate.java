/*
 * Grants authorization entries to a user or user group object. addCustomRights turns a filter
 * array and a flag array into one UserRight, prints it and attaches it. addGodRights attaches a
 * single entry that matches everything with every flag set. Both build the entry through
 * getUserRight and hand it to addRight, which picks the User or UserGroup authorization list by
 * the object's type string; any other type gets only a warning.
 */
package com.norvoria.generic;

import com.norvoria.utils.Utils;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.User;
import com.uc4.api.objects.UserGroup;
import com.uc4.api.objects.UserRight;

public class PermissionsUpdate extends AttributeUpdate {

    public PermissionsUpdate(UC4Object obj) {
        super(obj);
    }

    /**
     * ObjectFilter needs at least nine entries and permissions at least nine, both read by
     * position; fewer throws ArrayIndexOutOfBoundsException, and a null element of permissions
     * throws NullPointerException when unboxed to boolean.
     */
    public void addCustomRights(boolean Skip, String[] ObjectFilter, Boolean[] permissions) {

        if (!Skip) {
            // Every '[' is stripped before parsing, so "[3" gives group 3; any other non-digit
            // text makes parseInt throw NumberFormatException.
            int GrpNumber = Integer.parseInt( ObjectFilter[0].replaceAll("\\[","") );
            UserRight.Type customRight = UserRight.Type.ALL;

            // A '*' keeps Type.ALL; any other text must spell an enum constant exactly, case
            // included, or valueOf throws IllegalArgumentException.
            if (!ObjectFilter[1].equalsIgnoreCase("*")) {
                customRight = UserRight.Type.valueOf(ObjectFilter[1]);
            }

            UserRight usrRight = getUserRight(GrpNumber, customRight, ObjectFilter[2], ObjectFilter[3], ObjectFilter[4],
                    ObjectFilter[5], ObjectFilter[6],ObjectFilter[7],ObjectFilter[8],
                    permissions[0], permissions[1], permissions[2],permissions[3], permissions[4], permissions[5],
                    permissions[6],permissions[7], permissions[8]);

            // Prints the label padded to 30 columns and the summary to 90, with the nine filter
            // fields separated by '|' and the nine flags by commas, in the same order they were
            // set.
            System.out.format("\t%-30s %-90s", " Entry ", " =>   " +
                    "[" +
                    "" + usrRight.getGrp() +
                    "|" + usrRight.getType() +
                    "|" + usrRight.getName() +
                    "|" + usrRight.getHost() +
                    "|" + usrRight.getLogin() +
                    "|" + usrRight.getFileNameSource() +
                    "|" + usrRight.getHostDestination() +
                    "|" + usrRight.getLoginDestination() +
                    "|" + usrRight.getFileNameDestination() +
                    "|" + usrRight.isRead() +
                    "," + usrRight.isWrite() +
                    "," + usrRight.isExecute() +
                    "," + usrRight.isDelete() +
                    "," + usrRight.isCancel() +
                    "," + usrRight.isStatistics() +
                    "," + usrRight.isReport() +
                    "," + usrRight.isModifyAtRuntime() +
                    "," + usrRight.isDefineSLA() + "]");

            // Attached only after printing, so the summary appears even when addRight rejects the
            // object's type.
            addRight(usrRight);
        }
    }

    /**
     * Grants group 1, every type and '*' for all seven filter fields, with all nine flags set to
     * true.
     */
    public void addGodRights (boolean Skip) {
        if (!Skip) {
            System.out.println(Utils.getSuccessString("UPDATE: Adding Rights on all Object to Object: " + OBJECT.getName() ));
            UserRight usrRight = getUserRightAsGod();
            addRight(usrRight);
        }
    }

    /**
     * Only USER and USRG objects have an authorization list here; for any other type the entry is
     * discarded after a warning.
     */
    private void addRight(UserRight usrR) {
        switch (OBJECT.getType() ) {
            case "USER":
                ((User) OBJECT).authorizations().addRight(usrR);
                break;
            case "USRG":
                ((UserGroup) OBJECT).authorizations().addRight(usrR);
                break;
            default:
                System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
        }
    }

    private UserRight getUserRightAsGod() {
        return getUserRight(1, UserRight.Type.ALL, "*", "*", "*","*", "*",
                "*", "*", true, true, true, true, true, true,
                    true, true, true);
    }

    /**
     * Builds a new UserRight from positional arguments. The seven strings share one type and the
     * nine flags share another, so swapping two of them still compiles but silently sets the wrong
     * field.
     */
    private UserRight getUserRight(int     GrpNumber,
                                   UserRight.Type type,
                                   String  Name,
                                   String  Host,
                                   String  Login,
                                   String  FileNameSource,
                                   String  HostDestination,
                                   String  LoginDestination,
                                   String  FileNameDestination,
                                   boolean Read,
                                   boolean Write,
                                   boolean Execute,
                                   boolean Delete,
                                   boolean Cancel,
                                   boolean Statistics,
                                   boolean Report,
                                   boolean ModifyAtRuntime,
                                   boolean DefineSLA) {

        final UserRight usrR = new UserRight();
        usrR.setGrp(GrpNumber);
        usrR.setType(type);
        usrR.setName(Name);
        usrR.setHost(Host);
        usrR.setLogin(Login);
        usrR.setFileNameSource(FileNameSource);
        usrR.setHostDestination(HostDestination);
        usrR.setLoginDestination(LoginDestination);
        usrR.setFileNameDestination(FileNameDestination);
        usrR.setRead(Read);
        usrR.setWrite(Write);
        usrR.setExecute(Execute);
        usrR.setDelete(Delete);
        usrR.setCancel(Cancel);
        usrR.setStatistics(Statistics);
        usrR.setReport(Report);
        usrR.setModifyAtRuntime(ModifyAtRuntime);
        usrR.setDefineSLA(DefineSLA);
        return usrR;
    }
}
