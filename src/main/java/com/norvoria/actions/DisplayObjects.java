/*
 * Prints each filtered search result and, depending on the dependency mode in
 * ProcessSpecificCLI.E_GET_DEPENDENCIES, what it refers to. Mode 0 prints each item alone. Mode 1
 * prints the item followed by the objects the exports helper reports as referenced. Mode 2 builds
 * an ObjectRelations per item and prints each related name with its type or a not-found marker.
 * All work runs in the constructor; nothing is stored or returned, and any other mode value prints
 * nothing.
 */
package com.norvoria.actions;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.specifics.FilterList;
import com.norvoria.specifics.ObjectRelations;
import com.norvoria.specifics.ProcessSpecificCLI;
import com.uc4.api.SearchResultItem;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.TimeoutException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

public class DisplayObjects  {
    public  DisplayObjects(
                ProcessSpecificCLI pr
                ,ObjectBroker Objbroker
                ,FilterList fl
              ) throws TimeoutException, IOException {

        //=== If no dependency resolution is required ===
        if(ProcessSpecificCLI.E_GET_DEPENDENCIES==0) {
            for(int i=0; i<fl.FilteredList.size(); i++) {
                SearchResultItem item=fl.FilteredList.get(i);
                // The count line is printed inside the loop, so "1 Object Found." appears once per
                // filtered item rather than as a total for the list.
                System.out.println("\t %% No Dependency Resolution: 1 Object Found.");
                System.out.println("\t\t ++ Object:" + item.getName() + ":" + item.getObjectType());
            }
        }

        //=== If only first LEVEL dependency resolution is required ===
        if(ProcessSpecificCLI.E_GET_DEPENDENCIES==1) {
            for(int i=0; i<fl.FilteredList.size(); i++) {
                SearchResultItem item=fl.FilteredList.get(i);
                System.out.println("\t %% Superficial Dependency Resolution of object: " + item.getName());
                // The list starts with the item itself, so the printed total is one more than the
                // reference count; an object referring to 3 others prints a total of 4.
                ArrayList<UC4ObjectName> DepObjArray = new ArrayList<UC4ObjectName>();
                //-- Adding object itself:
                DepObjArray.add(new UC4ObjectName(item.getName()));
                //-- Adding dependencies:
                DepObjArray.addAll(Objbroker.exports.getReferencedObjects(item.getName()));
                System.out.println("\t %% Total Dependent Objects: " +  DepObjArray.size());
                for(int g=0; g<DepObjArray.size(); g++) {
                    System.out.println("\t\t ++ Dependent Object:" + DepObjArray.get(g));
                }
            }
        }

        //=== If FULL dependency resolution is required ===
        if(ProcessSpecificCLI.E_GET_DEPENDENCIES==2) {
            for(int i=0; i<fl.FilteredList.size(); i++) {
                SearchResultItem item=fl.FilteredList.get(i);

                System.out.println("\t %% Full Dependency Resolution of Object: " + item.getName());

                // The relatedObjects map of the ObjectRelations maps each related name to a type
                // string or to the literal "NOTFOUND", which the loop below uses to choose between
                // the "++" and "--" lines.
                ObjectRelations rel = new ObjectRelations(Objbroker,item.getName(),true);
                System.out.println("\t %% Total Dependent Objects: " +  rel.relatedObjects.size());
                    Set<String> set = rel.relatedObjects.keySet();
                    for (String s : set) {
                      // Calling equals on the looked-up value assumes every key in relatedObjects
                      // has a non-null value.
                      if(rel.relatedObjects.get(s).equals("NOTFOUND")) {
                          System.out.println("\t\t -- Dependent Object:" + s +":"+ "NOT FOUND!");
                      }
                      else{
                        System.out.println("\t\t ++ Dependent Object:" + s +":"+ rel.relatedObjects.get(s));
                      }
                    }
            }
        }
    }
}
