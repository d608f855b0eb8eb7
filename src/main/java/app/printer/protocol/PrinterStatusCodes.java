/*
 * Integer status codes as constants, each named after its own value and grouped in the blocks
 * 290–297, 304–313, 320–326, 336–337 and 352–353.
 */
package app.printer.protocol;

public class PrinterStatusCodes {

    /**
     * CODE_337 is declared here beside 352 and 353, while CODE_336 comes last; only the values
     * matter, not the order.
     */
    public final static int CODE_337 = 337;
    public final static int CODE_352 = 352;
    public final static int CODE_353 = 353;

    /**
     * Each block below has no gaps: 290 through 297 is eight codes, 304 through 313 is ten, and
     * 320 through 326 is seven.
     */
    public final static int CODE_290 = 290;
    public final static int CODE_291 = 291;
    public final static int CODE_292 = 292;
    public final static int CODE_293 = 293;
    public final static int CODE_294 = 294;
    public final static int CODE_295 = 295;
    public final static int CODE_296 = 296;
    public final static int CODE_297 = 297;

    public final static int CODE_304 = 304;
    public final static int CODE_305 = 305;
    public final static int CODE_306 = 306;
    public final static int CODE_307 = 307;
    public final static int CODE_308 = 308;
    public final static int CODE_309 = 309;
    public final static int CODE_310 = 310;
    public final static int CODE_311 = 311;
    public final static int CODE_312 = 312;
    public final static int CODE_313 = 313;

    public final static int CODE_320 = 320;
    public final static int CODE_321 = 321;
    public final static int CODE_322 = 322;
    public final static int CODE_323 = 323;
    public final static int CODE_324 = 324;
    public final static int CODE_325 = 325;
    public final static int CODE_326 = 326;

    public final static int CODE_336 = 336;


}
