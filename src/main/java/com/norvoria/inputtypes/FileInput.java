/*
 * Loads the text file named by ProcessSpecificCLI.F_ARA_REGEX_INPUT into OutputToCheck when
 * constructed. Files.readAllLines reads it as UTF-8.
 */
package com.norvoria.inputtypes;

import com.norvoria.specifics.ProcessSpecificCLI;
import com.norvoria.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

// FILE INPUT SHOULD OPEN THE TXT file, and add all of its contents into OutputToCheck Variable.
public class FileInput {

    
    private boolean ShowDebug = false;
    public String OutputToCheck = "";

    public FileInput(boolean ShowDebug) throws IOException {
        this.ShowDebug = ShowDebug;
        initialize();
    }
    
    /**
     * A missing path or a directory prints an error and ends the JVM with status 1.
     */
    private void initialize() throws IOException{

            File file = new File(ProcessSpecificCLI.F_ARA_REGEX_INPUT);
            
            if (file.exists() && file.isFile()){
                List<String> lines = Files.readAllLines(file.toPath());
                for (int i = 0; i < lines.size(); i++) {
                    String line = lines.get(i);
                    // Lines are joined without line breaks, so the lines "ab" and "cd" become
                    // "abcd".
                    OutputToCheck += line;
                }
            }
            else{
                System.out.println(Utils.getErrorString("File Doesnt Exist or is a directory: "+ProcessSpecificCLI.F_ARA_REGEX_INPUT));
                System.exit(1);
            }
    }
}
