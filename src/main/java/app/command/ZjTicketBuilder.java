package app.command;

/** CPCL ticket for the XXEZJ printer models; they take the same ticket as the others. */
public class ZjTicketBuilder extends TicketBuilder {
    public ZjTicketBuilder(int paperWidthType) {
        super(paperWidthType);
    }
}
