/*
 * Builds TSPL command streams for print-quality test runs on label printers. Each method nests a
 * speed loop (2, 3, 4) around a density loop (1 to 15), appends one text block per pair through
 * LabelCommand.addUserCommand, and returns the accumulated bytes from getCommand. That gives 3 ×
 * 15 = 45 groups of three labels, or 135 labels per stream.
 */
package com.printer.printertools.data;

import com.gprinter.command.LabelCommand;

import java.util.Vector;

/**
 * 灰度测试
 */

public class GrayTest {
    /**
     * 速度 2 ～ 4、浓度 1 ～ 15 逐一组合，每组打印三张色块测试标签（无间隙）。
     */
    public static Vector<Byte>getGaryTest(){
        LabelCommand tsc = new LabelCommand();
        tsc.addCls();
        String command;
        for(int i=2;i < 5; i++){
            for(int r= 1;r<16;r++){
                // The first label sets SIZE, GAP 0 for continuous media, SPEED and DENSITY, prints
                // both values as text, and draws 288-dot BAR blocks in a checkerboard pattern;
                // FEED 200 advances the paper after each print.
                command="SIZE 104 mm,104 mm\nGAP 0 mm,0 mm\nSPEED "+ i+"\nDENSITY "+r+"\nDIRECTION 0 \nCLS\nTEXT 300,50,\"4\",0,1,1,\"SPEED:"+i+"\"\nTEXT 300,150,\"4\",0,1,1,\"DENSITY:"+r+"\"\nBAR 0,0,288,288\nBAR 576,0,864,288\nBAR 288,288,288,288\nBAR 0,576,288,288\nBAR 576,576,288,288\nPRINT 1\r\nFEED 200\n" ;
                // No SPEED or DENSITY here, so this solid band prints under the values the first
                // label just set; DIRECTION 1 flips the print direction.
                command+="SIZE 104 mm,36 mm\nDIRECTION 1 \nGAP 0 mm,0 mm\nCLS\nBAR 0,0,864,288\nPRINT 1\r\nFEED 200\n" ;
                // REVERSE 0,0,864,864 inverts that square area, so this label shows the first
                // label's blocks as a negative.
                command+="SIZE 104 mm,104 mm\nGAP 0 mm,0 mm\nCLS\nBAR 0,0,288,288\nBAR 576,0,864,288\nBAR 288,288,288,288\nBAR 0,576,288,288\nBAR 576,576,288,288\nREVERSE 0,0,864,864\nPRINT 1\r\nFEED 200\n\r\n";
               tsc.addUserCommand(command);
            }
        }

        return tsc.getCommand();
    }

    /**
     * 速度 2 ～ 4、浓度 1 ～ 15 逐一组合，每组打印三张色块测试标签（2mm 间隙）。
     */
    public static Vector<Byte>getGaryGAPTest(){
        LabelCommand tsc = new LabelCommand();
        tsc.addCls();
        String command;
        for(int i=2;i < 5; i++){
            for(int r= 1;r<16;r++){
                command="SIZE 104 mm,150 mm\nGAP 2 mm,0 mm\nSPEED "+ i+"\nDENSITY "+r+"\nDIRECTION 0 \nCLS\nTEXT 300,50,\"4\",0,1,1,\"SPEED:"+i+"\"\nTEXT 300,150,\"4\",0,1,1,\"DENSITY:"+r+"\"\nBAR 0,0,288,288\nBAR 576,0,864,288\nBAR 288,288,288,288\nBAR 0,576,288,288\nBAR 576,576,288,288\nPRINT 1\r\n";
                command+="SIZE 104 mm,150 mm\nDIRECTION 1 \nGAP 2 mm,0 mm\nCLS\nBAR 0,0,864,288\nPRINT 1\r\n";
                command+="SIZE 104 mm,150 mm\nGAP 2 mm,0 mm\nCLS\nBAR 0,0,288,288\nBAR 576,0,864,288\nBAR 288,288,288,288\nBAR 0,576,288,288\nBAR 576,576,288,288\nREVERSE 0,0,864,864\nPRINT 1\r\n";
                tsc.addUserCommand(command);
            }
        }
        return tsc.getCommand();
    }

    public static Vector<Byte>getRibbonTest(int mode, int size){
        LabelCommand tsc = new LabelCommand();
        String command;
        for(int i=2;i < 5; i++){
            for(int r= 1;r<16;r++){
                // Same three-label group as getGaryGAPTest but 104 mm long, with SET RIBBON ON
                // before CLS so the first label switches ribbon mode on; no initial CLS is queued
                // here.
                command="SIZE 104 mm,104 mm\nGAP 2 mm,0 mm\nSPEED "+ i+"\nDENSITY "+r+"\nDIRECTION 0 \nSET RIBBON ON\r\nCLS\nTEXT 300,50,\"4\",0,1,1,\"SPEED:"+i+"\"\nTEXT 300,150,\"4\",0,1,1,\"DENSITY:"+r+"\"\nBAR 0,0,288,288\nBAR 576,0,864,288\nBAR 288,288,288,288\nBAR 0,576,288,288\nBAR 576,576,288,288\nPRINT 1\r\n";
                command+="SIZE 104 mm,104 mm\nDIRECTION 1 \nGAP 2 mm,0 mm\nCLS\nBAR 0,0,864,288\nPRINT 1\r\n";
                command+="SIZE 104 mm,104 mm\nGAP 2 mm,0 mm\nCLS\nBAR 0,0,288,288\nBAR 576,0,864,288\nBAR 288,288,288,288\nBAR 0,576,288,288\nBAR 576,576,288,288\nREVERSE 0,0,864,864\nPRINT 1\r\n";
                tsc.addUserCommand(command);
            }
        }
        return tsc.getCommand();

    }
}
